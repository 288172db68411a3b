/*
 * Shows the FAQ layout with an up arrow in the action bar, and tapping that arrow runs the back
 * action.
 */
package com.jaldelio.sdfs.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.jaldelio.sdfs.R;

import app.base.BaseActivity;

public class FAQActivity extends BaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_faq);
    // The action bar can be absent, so the check stops a null call.
    if (getSupportActionBar() != null) {
      // turn on the home-as-up display option
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    // The home branch has no early return, so after onBackPressed the superclass result is still
    // returned.
    return super.onOptionsItemSelected(item);
  }
}
