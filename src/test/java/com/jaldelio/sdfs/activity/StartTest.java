/*
 * Checks the launch path and the main screen under Robolectric. It covers the splash delay and its
 * choice between the privacy policy and the main screen, storing agreement, the main screen's tabs
 * and banner, its menu dialogs, and the FAQ screen. Agreement lives in the policy shared
 * preferences under isAgreedPolicy; splashAfterWait writes it before building the splash, and the
 * agree test reads it back. idle() and startMain() are package-visible so SendReportTest can reuse
 * them.
 */
package com.jaldelio.sdfs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.tabs.TabLayout;
import com.jaldelio.sdfs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.storage.RootFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Advances the paused main looper's clock by millis, running each post that falls due within
     * that span, so delayed starts fire without real waiting.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    private static Intent splashAfterWait(boolean agreed) {
        // commit() stores the flag before the splash is built, so the splash reads the value
        // chosen for this test.
        RuntimeEnvironment.getApplication().getSharedPreferences("policy", Context.MODE_PRIVATE).edit()
                .putBoolean("isAgreedPolicy", agreed).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 1900 ms, and something has by 2000 ms, which pins the splash
        // delay between the two. peekNextStartedActivity leaves the queue untouched for the final
        // getNextStartedActivity.
        idle(1900);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        idle(100);
        // The splash finishes itself only when going to the main screen; on a first run it stays
        // unfinished under the policy screen.
        assertEquals(agreed, splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensThePolicyAfterTwoSeconds() {
        assertEquals(PrivacyPolicyActivity.class.getName(), splashAfterWait(false).getComponent().getClassName());
    }

    @Test
    public void agreedRunOpensTheMainScreen() {
        assertEquals(MainActivity.class.getName(), splashAfterWait(true).getComponent().getClassName());
    }

    @Test
    public void agreeStoresTheFlagAndOpensTheMainScreen() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The agree click must store true under isAgreedPolicy, start MainActivity and finish the
        // policy screen. The flag is read back with default false, so a missing key fails.
        policy.findViewById(R.id.agreeBtn).performClick();
        assertTrue(policy.getSharedPreferences("policy", Context.MODE_PRIVATE).getBoolean("isAgreedPolicy", false));
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void mainScreenShowsTabsAndBannerAfterItsProgressDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() returns with the progress dialog still up; it must close within 100 ms of looper
        // time. By then the two tabs and the banner's MaxAdView must be in place.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idle(100);
        assertFalse(progress.isShowing());
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Info", tabs.getTabAt(0).getText().toString());
        assertEquals("Format", tabs.getTabAt(1).getText().toString());
        LinearLayout banner = main.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void mainMenuOpensPolicyAndAboutDialogs() {
        MainActivity main = startMain();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.privacy_policy));
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // setCancelable(false) means neither back nor a touch outside dismisses the policy dialog.
        // The about dialog must be a separate, showing instance.
        assertFalse(shadowOf(policy).isCancelable());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about != policy && about.isShowing());
    }

    @Test
    public void policyDialogIsInsetByTheMaterialDimensions() {
        MainActivity main = startMain();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.privacy_policy));
        Rect padding = new Rect();
        // Reads the padding of the dialog window's background. It expects the Material
        // alert-dialog start, top, end and bottom insets in Rect's left, top, right, bottom order,
        // so start is taken as left.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().getBackground().getPadding(padding);
        Resources res = main.getResources();
        assertEquals(new Rect(res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start),
                res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top),
                res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end),
                res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom)), padding);
    }

    @Test
    public void formatTabFaqOpensFaqWhoseUpGoesBack() {
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Ten ms lets the selected page attach. The fragment tagged f1 is taken as the Format
        // page; it must be a RootFragment and formatBtn must exist.
        idle(10);
        Fragment root = main.getSupportFragmentManager().findFragmentByTag("f1");
        assertTrue(root instanceof RootFragment);
        assertNotNull(main.findViewById(R.id.formatBtn));
        // The FAQ item goes to the fragment's menu callback, not the activity's, yet the started
        // Intent is recorded on the hosting activity.
        root.onOptionsItemSelected(new RoboMenuItem(R.id.menu_faq));
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());
        FAQActivity faqActivity = Robolectric.buildActivity(FAQActivity.class, faq).setup().get();
        // The FAQ screen must show the up arrow, and pressing android.R.id.home must finish it.
        assertTrue((faqActivity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        faqActivity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(faqActivity.isFinishing());
    }
}
