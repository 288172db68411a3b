// Stand-in for the AppLovin SDK core (not the real library): settings, ids and the task manager.
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.e.q_2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class p_2 {
    private final Map<b_2<?>, Object> settings = new ConcurrentHashMap<>();
    private final String compassToken = UUID.randomUUID().toString();
    private final String randomToken = UUID.randomUUID().toString();
    private final q_2 taskManager = new q_2();
    private volatile String userId;
    private volatile int lastErrorCode;

    /** The setting's value, or its default when never set. */
    @SuppressWarnings("unchecked")
    public <T> T a(b_2<T> setting) {
        Object value = settings.get(setting);
        return value != null ? (T) value : setting.getDefaultValue();
    }

    public <T> void setSetting(b_2<T> setting, T value) {
        settings.put(setting, value);
    }

    /** User id. */
    public String o() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Compass random token. */
    public String p() {
        return compassToken;
    }

    /** AppLovin random token. */
    public String q() {
        return randomToken;
    }

    /** Task manager. */
    public q_2 M() {
        return taskManager;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public void setLastErrorCode(int code) {
        lastErrorCode = code;
    }
}
