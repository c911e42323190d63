// Stand-in for the ANetwork client (anetwork.channel): an HTTP request to send.
package anetwork.channel;

import anet.channel.request.BodyEntry;
import java.net.URI;
import java.util.List;
import java.util.Map;

public interface Request {
    String getUrlString();

    void setUri(URI uri);

    String getMethod();

    void setMethod(String method);

    List<Header> getHeaders();

    void setHeaders(List<Header> headers);

    void addHeader(String name, String value);

    List<Param> getParams();

    void setParams(List<Param> params);

    BodyEntry getBodyEntry();

    void setBodyEntry(BodyEntry bodyEntry);

    String getCharset();

    void setCharset(String charset);

    boolean getFollowRedirects();

    void setFollowRedirects(boolean followRedirects);

    int getConnectTimeout();

    void setConnectTimeout(int timeout);

    int getReadTimeout();

    void setReadTimeout(int timeout);

    int getRetryTime();

    void setRetryTime(int retryTime);

    void setCookieEnabled(boolean enabled);

    boolean isCookieEnabled();

    String getBizId();

    void setBizId(String bizId);

    void setExtProperty(String key, String value);

    Map<String, String> getExtProperties();
}
