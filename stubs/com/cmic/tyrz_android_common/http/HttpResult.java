// Stand-in for com.cmic.tyrz_android_common.http.HttpResult of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.http;

public class HttpResult {
    public static com.cmic.tyrz_android_common.http.HttpResult error(int p0) { return new com.cmic.tyrz_android_common.http.HttpResult(); }
}
