// Stand-in for the ANetwork client (anetwork.channel): a request's URL, method, headers, params, body and options.
package anetwork.channel.entity;

import anet.channel.request.BodyEntry;
import anetwork.channel.Header;
import anetwork.channel.Param;
import anetwork.channel.Request;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one request's fields with fixed defaults: GET, UTF-8, 10000 ms timeouts, redirects and
 * cookies on. setMethod upper-cases its argument and ignores null. setHeaders and setParams copy
 * the list they are given, but the getters return the live lists, so changes made through them
 * change the request.
 */
public class RequestImpl implements Request {
    private String url;
    private String method = "GET";
    private List<Header> headers = new ArrayList<>();
    private List<Param> params = new ArrayList<>();
    private BodyEntry bodyEntry;
    private String charset = "UTF-8";
    private boolean followRedirects = true;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private int retryTime;
    private boolean cookieEnabled = true;
    private String bizId;
    private final Map<String, String> extProperties = new HashMap<>();

    public RequestImpl() {
    }

    public RequestImpl(String url) {
        this.url = url;
    }

    public RequestImpl(java.net.URL url) {
        this.url = url == null ? null : url.toString();
    }

    @Override
    public String getUrlString() {
        return url;
    }

    @Override
    public void setUri(URI uri) {
        this.url = uri == null ? null : uri.toString();
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public void setMethod(String method) {
        if (method != null) {
            this.method = method.toUpperCase();
        }
    }

    @Override
    public List<Header> getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(List<Header> headers) {
        this.headers = headers == null ? new ArrayList<>() : new ArrayList<>(headers);
    }

    @Override
    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.add(new BasicHeader(name, value));
        }
    }

    @Override
    public List<Param> getParams() {
        return params;
    }

    @Override
    public void setParams(List<Param> params) {
        this.params = params == null ? new ArrayList<>() : new ArrayList<>(params);
    }

    @Override
    public BodyEntry getBodyEntry() {
        return bodyEntry;
    }

    @Override
    public void setBodyEntry(BodyEntry bodyEntry) {
        this.bodyEntry = bodyEntry;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public boolean getFollowRedirects() {
        return followRedirects;
    }

    @Override
    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    @Override
    public int getRetryTime() {
        return retryTime;
    }

    @Override
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    @Override
    public void setCookieEnabled(boolean enabled) {
        this.cookieEnabled = enabled;
    }

    @Override
    public boolean isCookieEnabled() {
        return cookieEnabled;
    }

    @Override
    public String getBizId() {
        return bizId;
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public void setExtProperty(String key, String value) {
        if (key != null) {
            extProperties.put(key, value);
        }
    }

    @Override
    public Map<String, String> getExtProperties() {
        return extProperties;
    }
}
