// Stand-in for com.cmic.tyrz_android_common.http.h of the China Mobile one-click login SDK (not served): the result callback of an HTTP request.
package com.cmic.tyrz_android_common.http;

public interface h {
    /** The request succeeded. */
    void a(e result);

    /** The request failed. */
    void b(g response);
}
