// Stand-in for the AppLovin SDK network callback holder (not the real library).
package com.applovin.impl.sdk.network;

public final class b_2 {
    public interface c<T> {
        void a(T response, int code);

        void a(int errorCode, String errorMessage, T errorResponse);
    }
}
