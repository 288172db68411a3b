/*
 * Walks the app from launch to the main screen's Format tab, saving a picture at each stop.
 * start() builds each activity from the Intent the previous one started and advances the main
 * looper's clock in between so delayed work runs. snapshot() draws each screen to a PNG file.
 */
package com.jaldelio.sdfs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.jaldelio.sdfs.activity.MainActivity;
import com.jaldelio.sdfs.activity.PrivacyPolicyActivity;
import com.jaldelio.sdfs.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way Android does (README: `mvn test -Dtest=StartApp`): the launcher activity,
 * its looper run on to each next screen, and a PNG of every screen under target/screens/. Not a
 * test of its own, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        snapshot(splash, "1-splash");
        // Two seconds of looper time let the splash screen's delayed start fire. StartTest pins
        // that delay between 1900 and 2000 ms.
        idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The policy screen appears only when agreement isn't stored. After agree is clicked, next
        // holds the Intent the policy screen started, which StartTest shows is MainActivity.
        if (next.getComponent().getClassName().equals(PrivacyPolicyActivity.class.getName())) {
            Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
            snapshot(policy, "2-privacy-policy");
            policy.findViewById(R.id.agreeBtn).performClick();
            next = shadowOf(policy).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // StartTest sees the main screen's progress dialog gone after 100 ms, so the first picture
        // is taken without it.
        idle(100);
        snapshot(main, "3-main-info");
        TabLayout tabs = main.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        // Gives work queued on the main looper after the tab change 2500 ms to run before the
        // picture.
        idle(2500);
        snapshot(main, "4-main-format");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps each side at least 1 pixel, because createBitmap throws on a zero width
        // or height, as for a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; if the folder still can't be made, FileOutputStream
        // throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument 100 has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
