// Stand-in for com.cmic.tyrz_android_common.http.d of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.http;

public class d {
    public void a(com.cmic.tyrz_android_common.http.e p0) {}
    public void b(com.cmic.tyrz_android_common.http.g p0) {}
}
