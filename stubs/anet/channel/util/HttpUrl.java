// Stand-in for the ANet network library (anet.channel): a parsed http(s) URL.
package anet.channel.util;

import java.net.URI;

public class HttpUrl {
    private final String scheme;
    private final String host;
    private final String url;

    private HttpUrl(String scheme, String host, String url) {
        this.scheme = scheme;
        this.host = host;
        this.url = url;
    }

    /** Null when the text is not an http or https URL with a host. */
    public static HttpUrl parse(String url) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = URI.create(url.trim());
            String scheme = uri.getScheme();
            if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return null;
            }
            return new HttpUrl(scheme.toLowerCase(), uri.getHost(), url.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String scheme() {
        return scheme;
    }

    public String host() {
        return host;
    }

    public String urlString() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
