// Stand-in for com.cmic.tyrz_android_common.http.d of the China Mobile one-click login SDK (not served): its HTTP client for the carrier's servers. Those servers are not available here, so every request ends in the callback's failure branch.
package com.cmic.tyrz_android_common.http;

public class d {
    /** Downloads url to the file at path. */
    public void a(String url, String path, h callback) {
        if (callback != null) callback.b(new g());
    }

    /** Posts params and data to url. */
    public void b(String url, java.util.Map<String, Object> params, java.util.Map data, h callback) {
        if (callback != null) callback.b(new g());
    }
}
