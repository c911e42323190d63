/*
 * Captures the URI, method and headers of a web request, taken either from a WebResourceRequest or
 * from a plain URI string.
 */
package com.bytedance.sdk.openadsdk.webcache;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import java.util.Map;

public class WebRequest {

    private Uri uri;
    private String method;
    private Map<String, String> headers;

    public WebRequest(WebResourceRequest request, String requestUri) {
        if (request != null) {
            uri = request.getUrl();
            method = request.getMethod();
            headers = request.getRequestHeaders();
        }

        // A non-empty requestUri overrides the request's URI and forces GET but keeps its headers.
        // With neither input given, all three fields stay null.
        if (!TextUtils.isEmpty(requestUri)) {
            uri = Uri.parse(requestUri);
            method = "GET";
        }
    }

    public Uri getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
