package app.listeners;

import android.content.Intent;

import com.jaldelio.sdfs.activity.MainActivity;
import com.jaldelio.sdfs.activity.PrivacyPolicyActivity;
import com.jaldelio.sdfs.activity.SplashActivity;

/**
 * Runnable that navigates the user from {@link SplashActivity} to either
 * {@link PrivacyPolicyActivity} (if the privacy policy has not been agreed to)
 * or to {@link MainActivity} (if it has); only in the latter case is the
 * SplashActivity closed.
 */
public final class SplashNavigationTask implements Runnable {
    public final SplashActivity activity;
    public final boolean agreed;

    public SplashNavigationTask(SplashActivity activity, boolean isAgreedPolicy) {
        this.activity = activity;
        this.agreed = isAgreedPolicy;
    }

    @Override
    public void run() {
        SplashActivity screen = this.activity;
        // If the policy is not agreed, the splash is not finished and stays beneath the policy
        // screen. The policy screen finishes itself after agreement.
        if (!this.agreed) {
            Intent intent = new Intent(screen, PrivacyPolicyActivity.class);
            screen.startActivity(intent);
        } else {
            Intent intent = new Intent(screen, MainActivity.class);
            screen.startActivity(intent);
            screen.finish();
        }
    }
}
