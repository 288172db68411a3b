/*
 * Shows the splash layout and reads isAgreedPolicy from the private "policy" preferences, which is
 * false if it was never stored. After 2000 ms it runs SplashNavigationTask with that value.
 */
package com.jaldelio.sdfs.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.jaldelio.sdfs.R;

import app.base.BaseActivity;

import app.listeners.SplashNavigationTask;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPreferences loadData = getSharedPreferences("policy", MODE_PRIVATE);
        boolean isAgreedPolicy = loadData.getBoolean("isAgreedPolicy", false);

        Handler handler = new Handler();
        handler.postDelayed(new SplashNavigationTask(this, isAgreedPolicy), 2000);
    }
}
