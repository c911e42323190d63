// Stand-in for the maker's repackaged HTTP client (com.r2.diablo.sdk.okhttp3): only the members the app calls; requests go through java.net.HttpURLConnection.
package com.r2.diablo.sdk.okhttp3;

import com.r2.diablo.sdk.okio.BufferedSource;

public class ResponseBody {
    private final MediaType contentType;
    private final BufferedSource source;

    public ResponseBody(MediaType contentType, BufferedSource source) {
        this.contentType = contentType;
        this.source = source;
    }
    public MediaType contentType() {
        return contentType;
    }
    public BufferedSource source() {
        return source;
    }
}
