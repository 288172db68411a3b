// Stand-in for the AppLovin SDK network request and its builder (not the real library).
package com.applovin.impl.sdk.network;

import org.json.JSONObject;

import java.util.Map;

public class c {
    private final a_2 b;

    private c(a_2 builder) {
        this.b = builder;
    }

    public static a_2 a(com.applovin.impl.sdk.p_2 sdk) {
        return new a_2();
    }

    public String getUrl() {
        return b.url;
    }

    public String getBackupUrl() {
        return b.backupUrl;
    }

    public Map<String, String> getHeaders() {
        return b.headers;
    }

    public String getMethod() {
        return b.method;
    }

    public JSONObject getBody() {
        return b.body;
    }

    public boolean getFlag() {
        return b.flag;
    }

    public Object getEmptyResponse() {
        return b.emptyResponse;
    }

    public int getRetries() {
        return b.retries;
    }

    public static final class a_2 {
        private String url;
        private String backupUrl;
        private Map<String, String> headers;
        private String method;
        private JSONObject body;
        private boolean flag;
        private Object emptyResponse;
        private int retries;

        /** Url. */
        public a_2 a(String url) {
            this.url = url;
            return this;
        }

        /** Backup url. */
        public a_2 c(String backupUrl) {
            this.backupUrl = backupUrl;
            return this;
        }

        /** Headers. */
        public a_2 a(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /** Method. */
        public a_2 b(String method) {
            this.method = method;
            return this;
        }

        /** Body. */
        public a_2 a(JSONObject body) {
            this.body = body;
            return this;
        }

        /** Flag from the fl setting. */
        public a_2 d(boolean flag) {
            this.flag = flag;
            return this;
        }

        /** Empty response. */
        public a_2 a(Object emptyResponse) {
            this.emptyResponse = emptyResponse;
            return this;
        }

        /** Retry count. */
        public a_2 a(int retries) {
            this.retries = retries;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
