// Stand-in for com.cmic.promopush.ReportCallback of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.promopush;

public class ReportCallback implements com.cmic.tyrz_android_common.http.h {
    @Override public void a(com.cmic.tyrz_android_common.http.e result) { }
    @Override public void b(com.cmic.tyrz_android_common.http.g response) { }
    public ReportCallback(boolean p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5, java.lang.String p6) { }
}
