// Stand-in for NetworkStream from the maker's SDK (com.alibaba.ariver.resource.api.content): only the members the app calls.
package com.alibaba.ariver.resource.api.content;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The body of a URL, read over the platform's HTTP connection; it is opened on the first read. */
public class NetworkStream extends InputStream {
    private final String url;
    private final Map<String, String> headers;
    private HttpURLConnection connection;
    private InputStream body;

    public NetworkStream(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    private InputStream body() throws IOException {
        if (body == null) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            body = connection.getInputStream();
        }
        return body;
    }

    @Override
    public int read() throws IOException {
        return body().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return body().read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        if (body != null) {
            body.close();
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
