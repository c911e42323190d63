/*
 * Implements Connection2 on top of java.net.URLConnection. The constructor opens a connection for
 * the URL and applies TLS setup, and the other methods delegate to that connection. The body
 * stream is passed through the StreamWrapper service before it is returned. The actual connect
 * happens in execute, so headers must be added before calling it. The nested factory creates
 * instances with null options.
 */
package com.kwad.framework.filedownloader.connection;

import com.kwad.framework.filedownloader.util.service.ConnectionCreator;
import com.kwad.sdk.api.core.TLSConnectionUtils;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.spi.StreamWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public final class HttpConnection implements Connection2 {
    /**
     * Set in the constructor; openConnection does not connect, so request properties can still be
     * added until execute or getInputStream connects.
     */
    protected URLConnection connection;

    public static final class ConnectionOptions {
    }

    public static final class HttpConnectionFactory implements ConnectionCreator {
        @Override
        public final Connection2 create(String url) throws IOException {
            return new HttpConnection(url, null);
        }
    }

    public HttpConnection(String url, ConnectionOptions connectionOptions) throws IOException {
        URLConnection openConnection = new URL(url).openConnection();
        this.connection = openConnection;
        try {
            // Any Throwable from TLS setup is caught and ignored, so construction only fails if
            // the URL is malformed or opening the connection throws.
            TLSConnectionUtils.setupConnection(openConnection);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final int getResponseCode() throws IOException {
        URLConnection urlConnection = this.connection;
        // Non-HTTP connections, such as file: URLs, report 0 instead of a status code.
        if (!(urlConnection instanceof HttpURLConnection)) {
            return 0;
        }
        try {
            return ((HttpURLConnection) urlConnection).getResponseCode();
        } catch (Throwable th) {
            // Any failure, runtime exceptions included, is rethrown as an IOException that wraps
            // the cause.
            throw new IOException(th);
        }
    }

    @Override
    public final void addHeader(String name, String value) {
        // addRequestProperty appends rather than replaces, so adding the same name twice keeps
        // both values; URLConnection throws IllegalStateException once it is connected.
        this.connection.addRequestProperty(name, value);
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        // URLConnection.getInputStream connects on its own if execute was not called; the raw
        // stream is then handed to the StreamWrapper from ServiceProvider.
        return ServiceProvider.get(StreamWrapper.class).wrapInputStream(this.connection.getInputStream());
    }

    @Override
    public final String getHeaderField(String name) {
        return this.connection.getHeaderField(name);
    }

    @Override
    public final void disconnect() {
    }

    @Override
    public final Map<String, List<String>> getRequestProperties() {
        return this.connection.getRequestProperties();
    }

    @Override
    public final Map<String, List<String>> getHeaderFields() {
        return this.connection.getHeaderFields();
    }

    @Override
    public final void execute() throws IOException {
        this.connection.connect();
    }
}
