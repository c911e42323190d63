// Stand-in for the maker's repackaged HTTP client (com.r2.diablo.sdk.okhttp3): only the members the app calls; requests go through java.net.HttpURLConnection.
package com.r2.diablo.sdk.okhttp3;

import java.nio.charset.Charset;
import java.util.Locale;

public class MediaType {
    private final String value;

    public MediaType(String value) {
        this.value = value;
    }

    // The charset parameter of the content type, or the given default when there is none or it is unknown.
    public Charset charset(Charset defaultValue) {
        for (String part : value.split(";")) {
            String parameter = part.trim();
            if (parameter.toLowerCase(Locale.US).startsWith("charset=")) {
                String name = parameter.substring("charset=".length()).replace("\"", "").trim();
                try {
                    return Charset.forName(name);
                } catch (IllegalArgumentException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
}
