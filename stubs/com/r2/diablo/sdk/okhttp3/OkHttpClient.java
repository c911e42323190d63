// Stand-in for the maker's repackaged HTTP client (com.r2.diablo.sdk.okhttp3): only the members the app calls; requests go through java.net.HttpURLConnection.
package com.r2.diablo.sdk.okhttp3;

public class OkHttpClient {
    final int connectTimeoutMillis;
    final int readTimeoutMillis;

    OkHttpClient(Builder builder) {
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
    }

    public int connectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public int readTimeoutMillis() {
        return readTimeoutMillis;
    }

    // The flag and proxy settings the callers pass keep HttpURLConnection's own behaviour here.
    public static class Builder {
        int connectTimeoutMillis = 10000;
        int readTimeoutMillis = 10000;

        public Builder b(boolean value) {
            return this;
        }
        public Builder c(boolean value) {
            return this;
        }
        public Builder y(boolean value) {
            return this;
        }
        public Builder a(Object value) {
            return this;
        }
        public OkHttpClient build() {
            return new OkHttpClient(this);
        }
    }
}
