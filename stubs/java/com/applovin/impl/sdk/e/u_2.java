// Stand-in for the AppLovin SDK network task (not the real library): there is no network, so run()
// always reports an error with the request's empty response.
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.network.c;

public abstract class u_2<T> extends a_2 {
    public static final int NO_NETWORK = -1;

    private final c request;
    private b_2<?> backupSetting;
    private b_2<?> retrySetting;

    public u_2(c request, com.applovin.impl.sdk.p_2 sdk) {
        super("NetworkTask", sdk);
        this.request = request;
    }

    public abstract void a(T response, int code);

    public abstract void a(int errorCode, String errorMessage, T errorResponse);

    public void a(b_2<?> setting) {
        backupSetting = setting;
    }

    public void b(b_2<?> setting) {
        retrySetting = setting;
    }

    public c getRequest() {
        return request;
    }

    public b_2<?> getBackupSetting() {
        return backupSetting;
    }

    public b_2<?> getRetrySetting() {
        return retrySetting;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        a(NO_NETWORK, "no network in the stand-in", (T) request.getEmptyResponse());
    }
}
