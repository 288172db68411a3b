// Stand-in for the AppLovin MAX error type (not the real library).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
