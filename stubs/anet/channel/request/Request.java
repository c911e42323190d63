// Stand-in for the ANet network library (anet.channel): the request as interceptors see it.
package anet.channel.request;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final BodyEntry bodyEntry;
    private final String charset;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean followRedirects;
    private final String bizId;

    public Request(String url, String method, Map<String, String> headers, BodyEntry bodyEntry, String charset,
            int connectTimeout, int readTimeout, boolean followRedirects, String bizId) {
        this.url = url;
        this.method = method == null ? "GET" : method;
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers == null ? Collections.emptyMap() : headers));
        this.bodyEntry = bodyEntry;
        this.charset = charset;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.followRedirects = followRedirects;
        this.bizId = bizId;
    }

    public String getUrlString() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public BodyEntry getBodyEntry() {
        return bodyEntry;
    }

    /** The charset the body is in; UTF-8 when none was set. */
    public String getContentEncoding() {
        return charset == null || charset.isEmpty() ? "UTF-8" : charset;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isRedirectEnable() {
        return followRedirects;
    }

    public String getBizId() {
        return bizId;
    }
}
