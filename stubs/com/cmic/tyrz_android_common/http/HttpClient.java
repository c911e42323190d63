// Stand-in for com.cmic.tyrz_android_common.http.HttpClient of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.http;

public class HttpClient {
    public void execute(com.cmic.tyrz_android_common.http.HttpRequest p0, com.cmic.tyrz_android_common.http.HttpCallback p1, java.lang.Object p2) { }
}
