// Stand-in for the AppLovin MAX ad type (not the real library).
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
