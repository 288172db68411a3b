// Stand-in for the AppLovin SDK JSON helpers (not the real library).
package com.applovin.impl.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static void putString(JSONObject object, String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
            // A failed put is dropped silently.
        }
    }
}
