/*
 * Abstracts one download connection. Callers add request headers, call execute, then read the
 * response code, headers and body stream, and finally disconnect. HttpConnection implements it
 * over URLConnection.
 */
package com.kwad.framework.filedownloader.connection;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface Connection2 {

    int getResponseCode() throws IOException;

    void addHeader(String name, String value);

    void disconnect();

    void execute() throws IOException;

    String getHeaderField(String name);

    Map<String, List<String>> getHeaderFields();

    InputStream getInputStream() throws IOException;

    Map<String, List<String>> getRequestProperties();
}
