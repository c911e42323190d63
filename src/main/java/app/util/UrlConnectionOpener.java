/*
 * Parses url and returns an unconnected URLConnection for it; a malformed url throws
 * MalformedURLException.
 */
package app.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public final class UrlConnectionOpener {
    
    public static URLConnection openConnection2(String url) throws IOException {
        return new URL(url).openConnection();
    }
}
