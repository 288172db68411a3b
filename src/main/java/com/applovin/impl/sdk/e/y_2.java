/*
 * Abstract base for requests that POST a JSON body and pass the outcome back to a caller's
 * callback. a(JSONObject, callback) builds the request from the subclass's a() and h() values and
 * wraps it in an anonymous u_2 whose two overrides forward success and failure unchanged. It then
 * hands the wrapper to f.M(). i() builds a parameter object from up to three optional string
 * fields, each gated by its own boolean setting, then lets the subclass add its own fields through
 * the abstract a(JSONObject).
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public abstract class y_2 extends a_2 {
    public y_2(String tag, com.applovin.impl.sdk.p_2 sdk) {
        super(tag, sdk);
    }

    public void a(JSONObject body, final com.applovin.impl.sdk.network.b_2.c<JSONObject> callback) {
        // Both URL strings come from i_2 helpers given the subclass's a() value, so every subclass
        // must return a usable value from a() before this runs.
        com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a(f)
                        .a(com.applovin.impl.sdk.utils.i_2.a(a(), f)).c(com.applovin.impl.sdk.utils.i_2.b(a(), f))
                        .a(com.applovin.impl.sdk.utils.i_2.e(f)).b("POST").a(body)
                        .d(f.a(com.applovin.impl.sdk.c.b_2.fl).booleanValue())).a((Object) new JSONObject())
                        .a(h()).a();

        // The callback is captured as final so both overrides can reach it; each override passes
        // its arguments through in the same order it received them.
        u_2<JSONObject> task = new u_2<JSONObject>(request, f) {
            @Override
            public void a(JSONObject responseObj, int i) {
                callback.a(responseObj, i);
            }

            @Override
            public void a(int errorCode, String errorMessage, JSONObject errorResponse) {
                callback.a(errorCode, errorMessage, errorResponse);
            }
        };


        task.a(com.applovin.impl.sdk.c.b_2.bg);
        task.b(com.applovin.impl.sdk.c.b_2.bh);
        f.M().a(task);
    }

    public JSONObject i() {
        JSONObject params = new JSONObject();
        String userId = f.o();
        // cuid needs both its setting and a value that passes StringUtils.isValidString, while the
        // two token fields depend only on their own setting and are written whatever f.p() or
        // f.q() returns.
        if (f.a(com.applovin.impl.sdk.c.b_2.dK).booleanValue() && StringUtils.isValidString(userId)) {
            JsonUtils.putString(params, "cuid", userId);
        }
        if (f.a(com.applovin.impl.sdk.c.b_2.dM).booleanValue()) {
            JsonUtils.putString(params, "compass_random_token", f.p());
        }
        if (f.a(com.applovin.impl.sdk.c.b_2.dO).booleanValue()) {
            JsonUtils.putString(params, "applovin_random_token", f.q());
        }
        // The subclass hook runs last, so it receives params with the optional fields already
        // present.
        a(params);
        return params;
    }

    public void a(int i) {
        com.applovin.impl.sdk.utils.i_2.a(i, f);
    }

    public abstract String a();

    public abstract void a(JSONObject params);

    public abstract int h();
}
