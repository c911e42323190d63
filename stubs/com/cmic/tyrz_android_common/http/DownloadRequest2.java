// Stand-in for com.cmic.tyrz_android_common.http.DownloadRequest2 of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.http;

public class DownloadRequest2 {
    public DownloadRequest2(java.lang.String p0, java.lang.String p1) { }
    public java.lang.String getUrl() { return null; }
    public java.lang.String getRequestMethod() { return null; }
    public java.lang.String getFilePath() { return null; }
}
