/*
 * Generic request whose method, URL and headers all come from a HttpRequestConfig. It sends an
 * empty body flagged as JSON and accepts any 2xx status as success. It discards the response
 * content by parsing it to null and ignores errors.
 */
package com.anythink.core.common.request;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.HttpRequestConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class HttpRequest extends BaseRequest {
    HttpRequestConfig config;

    @Override // com.anythink.core.common.request.BaseRequest
    protected final String getPlacementId() {
        return null;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Map<String, Object> getParams() {
        return null;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Object parseResponse(Object obj) {
        return null;
    }

    public HttpRequest(HttpRequestConfig requestConfig) {
        this.config = requestConfig;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final int getMethod() {
        return this.config.method;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final String getUrl() {
        return this.config.url;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final boolean isJsonBody() {
        return true;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final byte[] getBody() {
        return new byte[0];
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final void onPreError(AdError adError) {
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final void onFailure(AdError adError) {
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final boolean isSuccessStatus(int statusCode) {
        // Half-open range, so 204 passes while 199 and 300 fail.
        return statusCode >= 200 && statusCode < 300;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Map<String, String> getHeaders() {
        // Headers arrive as one JSON object string, and each member becomes a header; optString
        // turns non-string values into text, so {"A":"x","B":2} gives A=x and B=2.
        String headersJson = this.config.headers;
        HashMap<String, String> headers = new HashMap<>();
        // If the string is not a valid JSON object, the parse throws before anything is added and
        // an empty map is returned.
        try {
            JSONObject json = new JSONObject(headersJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                headers.put(key, json.optString(key));
            }
        } catch (Exception e) {
        }
        return headers;
    }
}
