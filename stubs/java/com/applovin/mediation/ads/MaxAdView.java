// Stand-in for the AppLovin MAX banner view (not the real library): shows a grey "Ad" placeholder.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.ad = () -> this.adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Puts the placeholder in and reports it loaded on the main looper. */
    public void loadAd() {
        // Unlike the real MAX banner, which requests an ad over the network and can report
        // onAdLoadFailed, this stub never fails and never fetches anything.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (getChildCount() == 0) {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.LTGRAY);
                placeholder.setOnClickListener(v -> {
                    if (!destroyed && listener != null) {
                        listener.onAdClicked(ad);
                    }
                });
                int height = (int) (50 * getResources().getDisplayMetrics().density);
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
