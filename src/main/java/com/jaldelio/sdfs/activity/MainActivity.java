/*
 * Main screen with a two-tab pager, an ad banner and an options menu. onCreate starts the ad SDK,
 * whose init callback loads a banner, and shows a non-cancelable progress dialog. It then posts a
 * 100 ms delayed step that sets the pager adapter, attaches the tab mediator and closes that
 * dialog. PagerAdapter and getPageTitle share one position mapping based on INFO_PAGE_INDEX: 0 is
 * the storage/Info page and 1 is the root/Format page. The menu opens a privacy dialog, an about
 * dialog or SendReportActivity.
 */
package com.jaldelio.sdfs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.jaldelio.sdfs.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.dialog.InsetAlertDialogBuilder;
import app.listeners.DismissPolicyDialogListener;
import app.listeners.AdViewListener;
import app.listeners.DismissSendReportDialogListener;
import app.storage.RootFragment;
import app.storage.StorageFragment;

import app.base.BaseActivity;

public class MainActivity extends BaseActivity {

    public ViewPager2 viewPager;
    /**
     * Both pages are addressed relative to this value, with Format at INFO_PAGE_INDEX + 1. The
     * adapter and the titles use the same offsets, so changing it shifts both together.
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

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The banner is created only inside the init callback, so it loads after the SDK reports
        // its configuration and not before.
        AppLovinSdk.initializeSdk(this, configuration -> {
            MaxAdView adView = new MaxAdView("banner", this);
            adView.setListener(new AdViewListener(this, adView));
            adView.loadAd();
        });

        viewPager = findViewById(R.id.viewPager);
        // Swiping is turned off, so pages change only through tab taps that the mediator forwards
        // to the pager.
        viewPager.setUserInputEnabled(false);
        viewPager.registerOnPageChangeCallback(new PageChangeListener());
        tabLayout = findViewById(R.id.tablayout);
        noRootFrame = findViewById(R.id.frame_for_notroot);
        pagerAdapter = new PagerAdapter(this);
        InsetAlertDialogBuilder insetAlertDialogBuilder = new InsetAlertDialogBuilder(this);
        View dialogView;
        LayoutInflater layoutInflater = getLayoutInflater();
        dialogView = layoutInflater.inflate(R.layout.dialog_progressbar, null);
        insetAlertDialogBuilder.setView(dialogView);
        insetAlertDialogBuilder.setCancelable(false);
        // The dialog cannot be cancelled, so it stays up until the delayed step below dismisses
        // it.
        Dialog alertDialog = insetAlertDialogBuilder.create();
        alertDialog.show();

        Handler handler = new Handler();
        // The default Handler posts to this thread's looper. The adapter, tabs and dialog
        // dismissal therefore all run together on the UI thread 100 ms later.
        handler.postDelayed(() -> {
            viewPager.setAdapter(pagerAdapter);
            // The mediator must be attached after setAdapter, because TabLayoutMediator.attach
            // throws IllegalStateException when the pager has no adapter.
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(getPageTitle(position))).attach();
            alertDialog.dismiss();
        }, 100);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed with no action.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        if (item.getItemId() == R.id.privacy_policy) {
            InsetAlertDialogBuilder insetAlertDialogBuilder = new InsetAlertDialogBuilder(this);
            insetAlertDialogBuilder.setTitle("Privacy Policy");
            insetAlertDialogBuilder.setMessage(getString(R.string.privacy_policy));
            insetAlertDialogBuilder.setNegativeButton("Dismiss", new DismissSendReportDialogListener(0));
            insetAlertDialogBuilder.setCancelable(false);
            insetAlertDialogBuilder.create().show();
            return true;
        } else if (item.getItemId() == R.id.about) {
            InsetAlertDialogBuilder insetAlertDialogBuilder = new InsetAlertDialogBuilder(this);
            View dialogView;
            LayoutInflater layoutInflater = getLayoutInflater();
            dialogView = layoutInflater.inflate(R.layout.dialog_about, null);
            insetAlertDialogBuilder.setNegativeButton("Okay", new DismissPolicyDialogListener(0));
            insetAlertDialogBuilder.setView(dialogView);
            insetAlertDialogBuilder.create().show();
        } else if (item.getItemId() == R.id.send_report) {
            startActivity(new Intent(this, SendReportActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callers must pass 0 or 1, the only positions with titles and the same two positions that
     * PagerAdapter reports.
     */
    public static CharSequence getPageTitle(int position) {
        if (position == INFO_PAGE_INDEX) {
            return "Info";
        } else if (position == INFO_PAGE_INDEX + 1) {
            return "Format";
        }
        return getPageTitle(position);
    }

    public static final class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 maps to StorageFragment and 1 maps to RootFragment. Only these two are
            // requested because getItemCount returns 2.
            if (position == INFO_PAGE_INDEX) {
                return new StorageFragment();
            } else if (position == INFO_PAGE_INDEX + 1) {
                return new RootFragment();
            }
            return null;
        }

        @Override
        public final int getItemCount() {
            // This count must stay in step with the branches in createFragment and getPageTitle.
            return 2;
        }
    }

}
