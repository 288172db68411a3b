/*
 * Shows the privacy policy layout and attaches an ActionClickListener, built with this activity
 * and flag 0, to its agree button.
 */
package com.jaldelio.sdfs.activity;

import android.os.Bundle;

import com.jaldelio.sdfs.R;
import com.google.android.material.button.MaterialButton;

import app.base.BaseActivity;

import app.listeners.ActionClickListener;

public class PrivacyPolicyActivity extends BaseActivity {

    /**
     * SendReportActivity builds its help-icon listener with flag 1 instead.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        MaterialButton agreeBtn = findViewById(R.id.agreeBtn);
        agreeBtn.setOnClickListener(new ActionClickListener(this, DEFAULT_FLAG));
    }
}
