// Stand-in for the AppLovin SDK task base (not the real library).
package com.applovin.impl.sdk.e;

public abstract class a_2 implements Runnable {
    public final String tag;
    public final com.applovin.impl.sdk.p_2 f;

    public a_2(String tag, com.applovin.impl.sdk.p_2 sdk) {
        this.tag = tag;
        this.f = sdk;
    }
}
