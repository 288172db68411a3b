package com.jaldelio.sdfs.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.exoplayer2.b.d0_2;
import com.applovin.exoplayer2.e.b.c;
import com.applovin.sdk.AppLovinSdk;
import com.jaldelio.sdfs.R;
import com.google.android.material.tabs.TabLayout;

import app.dialog.InsetAlertDialogBuilder;
import app.listeners.DismissPolicyDialogListener;
import app.listeners.DismissSendReportDialogListener;

import base.BaseActivity;

public class MainActivity extends BaseActivity {

    public ViewPager2 viewPager;
    /**
     * Info is at position 0 and Format at 1. PagerAdapter and getPageTitle both rely on this
     * order.
     */
    public static final int INFO_PAGE_INDEX = 0;
    public TabLayout tabLayout;
    public FrameLayout noRootFrame;
    public LinearLayout bannerContainer;
    public PagerAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemanager);
        bannerContainer = findViewById(R.id.banner_container);

        // Set before initializeSdk so the provider is already in place when the SDK starts.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new c(this));

        viewPager = findViewById(R.id.viewPager);
        // Swiping is off, so the page changes only when code changes it.
        viewPager.setUserInputEnabled(false);
        // registers the page callback straight on the pager's callback list
        viewPager.d.a.add(new PageChangeListener());
        tabLayout = findViewById(R.id.tablayout);
        noRootFrame = findViewById(R.id.frame_for_notroot);
        pagerAdapter = new PagerAdapter(this);
        InsetAlertDialogBuilder insetAlertDialogBuilder = new InsetAlertDialogBuilder(this);
        View dialogView;
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent because the dialog hosts the view.
        dialogView = layoutInflater.inflate(R.layout.dialog_progressbar, null);
        AlertController.AlertParams params = insetAlertDialogBuilder.params;
        params.r = dialogView;
        params.m = false;
        Dialog alertDialog = insetAlertDialogBuilder.create();
        alertDialog.show();

        Handler handler = new Handler();
        // The progress dialog is shown first. After 100 ms, the posted task receives this activity
        // and that dialog.
        handler.postDelayed(new d0_2(5, this, alertDialog), 100);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here and never reaches the base handler.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        if (item.getItemId() == R.id.privacy_policy) {
            InsetAlertDialogBuilder insetAlertDialogBuilder = new InsetAlertDialogBuilder(this);
            AlertController.AlertParams params = insetAlertDialogBuilder.params;
            params.d = "Privacy Policy";
            params.f = getString(R.string.privacy_policy);
            insetAlertDialogBuilder.setNegativeButton("Dismiss", new DismissSendReportDialogListener(0));
            insetAlertDialogBuilder.create();
            params.m = false;
            insetAlertDialogBuilder.create().show();
            return true;
        } else if (item.getItemId() == R.id.about) {
            InsetAlertDialogBuilder insetAlertDialogBuilder = new InsetAlertDialogBuilder(this);
            View dialogView;
            LayoutInflater layoutInflater = getLayoutInflater();
            dialogView = layoutInflater.inflate(R.layout.dialog_about, null);
            insetAlertDialogBuilder.setNegativeButton("Okay", new DismissPolicyDialogListener(0));
            insetAlertDialogBuilder.params.r = dialogView;
            insetAlertDialogBuilder.create().show();
        }
        // About falls through to the base handler, unlike the privacy policy item, which returns
        // true.
        return super.onOptionsItemSelected(item);
    }

    public static CharSequence getPageTitle(int position) {
        if (position == INFO_PAGE_INDEX) {
            return "Info";
        } else if (position == INFO_PAGE_INDEX + 1) {
            return "Format";
        }
        return getPageTitle(position);
    }

    /**
     * There are two fixed pages. getItemCount must match the positions that createFragment
     * handles.
     */
    public static final class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == INFO_PAGE_INDEX) {
                return new InfoFragment();
            } else if (position == INFO_PAGE_INDEX + 1) {
                return new FormatFragment();
            }
            return null;
        }

        @Override
        public final int getItemCount() {
            return 2;
        }
    }

}
