// Stand-in for the maker's repackaged HTTP client (com.r2.diablo.sdk.okhttp3): only the members the app calls; requests go through java.net.HttpURLConnection.
package com.r2.diablo.sdk.okhttp3;

public class Request {
    private final String url;

    Request(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }
        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(url);
        }
    }
}
