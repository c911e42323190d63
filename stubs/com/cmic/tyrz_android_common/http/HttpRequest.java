// Stand-in for com.cmic.tyrz_android_common.http.HttpRequest of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.http;

public class HttpRequest {
    public HttpRequest(java.lang.String p0, java.util.Map p1, java.util.Map p2, java.lang.String p3) { }
    public HttpRequest(java.lang.String p0, java.lang.Object p1, java.util.Map p2, java.lang.String p3) { }
}
