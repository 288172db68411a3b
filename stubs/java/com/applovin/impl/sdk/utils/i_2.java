// Stand-in for the AppLovin SDK url helpers (not the real library): builds urls from host settings.
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.p_2;

import java.util.HashMap;
import java.util.Map;

public final class i_2 {
    private i_2() {
    }

    /** Main url for the endpoint. */
    public static String a(String endpoint, p_2 sdk) {
        return "https://" + sdk.a(b_2.HOST) + "/" + endpoint;
    }

    /** Backup url for the endpoint. */
    public static String b(String endpoint, p_2 sdk) {
        return "https://" + sdk.a(b_2.BACKUP_HOST) + "/" + endpoint;
    }

    /** Request headers. */
    public static Map<String, String> e(p_2 sdk) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    /** Records the last error code on the sdk. */
    public static void a(int code, p_2 sdk) {
        sdk.setLastErrorCode(code);
    }
}
