package app.listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.jaldelio.sdfs.activity.MainActivity;

/**
 * Listener for the ad view in MainActivity.
 * <p>
 * On ad loaded:
 * - Removes all views from the banner container.
 * - Adds the loaded ad view to the banner container.
 * <p>
 * On ad clicked:
 * - Destroys the ad and clears the banner container.
 * <p>
 * Other ad lifecycle callbacks are no-ops.
 */
public final class AdViewListener implements MaxAdViewAdListener {
    public final MainActivity activity;
    public final MaxAdView adView;

    public AdViewListener(MainActivity activity, MaxAdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The same adView is re-added on every load. addView throws if the child already has a
        // parent, so the container must be emptied first.
        this.activity.bannerContainer.removeAllViews();
        this.activity.bannerContainer.addView(this.adView);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // A click ends the banner: the view is destroyed and the container is left empty.
        this.adView.destroy();
        this.activity.bannerContainer.removeAllViews();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }
}
