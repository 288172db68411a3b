package com.jaldelio.sdfs.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.jaldelio.sdfs.R;

import base.BaseActivity;
import base.DecorActionBar;

public class FAQActivity extends BaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_faq);
    if (getActionBarCompat() != null) {
      DecorActionBar actionBar = (DecorActionBar) getActionBarCompat();
      // turn on the home-as-up display option (flag 4)
      int displayOptions = actionBar.toolbar.getDisplayOptions();
      actionBar.homeAsUpSet = true;
      // Clearing and then setting bit 4 turns the option on and leaves every other display bit as
      // it was.
      actionBar.toolbar.setDisplayOptions(displayOptions & ~4 | 4);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up acts like the back key, and the item still reaches the base handler afterwards.
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
