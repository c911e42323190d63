// Stand-in for com.cmic.tyrz_android_common.http.HttpResponse of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.http;

public class HttpResponse {
    public HttpResponse(int p0, java.lang.Object p1, java.lang.String p2) { }
}
