// Stand-in for the AppLovin SDK configuration (not the real library): carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
