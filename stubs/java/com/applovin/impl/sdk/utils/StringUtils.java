// Stand-in for the AppLovin SDK string helpers (not the real library).
package com.applovin.impl.sdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isValidString(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
