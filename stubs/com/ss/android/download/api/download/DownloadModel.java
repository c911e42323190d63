// Stand-in for com.ss.android.download.api.download.DownloadModel of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.download;

public interface DownloadModel {
    default java.lang.String a() { return null; }
    default boolean k() { return false; }
    default boolean g() { return false; }
    default boolean p() { return false; }
    default java.lang.String getName() { return null; }
    default org.json.JSONObject b() { return null; }
    default int s() { return 0; }
    default java.util.List<java.lang.String> d() { return null; }
    default boolean f() { return false; }
    default int G() { return 0; }
    default java.util.List<java.lang.String> e() { return null; }
    default int B() { return 0; }
    default com.ss.android.download.api.model.DeepLink r() { return null; }
    default org.json.JSONObject getExtra() { return null; }
    default com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider i() { return null; }
    default long getId() { return 0; }
    default java.lang.String getMd5() { return null; }
    default java.lang.String getMimeType() { return null; }
    default boolean q() { return false; }
    default java.lang.String getDownloadUrl() { return null; }
    default java.lang.String getPackageName() { return null; }
    default boolean c() { return false; }
    default boolean o() { return false; }
    default java.lang.String v() { return null; }
    default java.lang.String n() { return null; }
    default long C() { return 0; }
    default long D() { return 0; }
    default java.util.Map<java.lang.String, java.lang.String> getHeaders() { return null; }
    default java.lang.String getFilePath() { return null; }
    default boolean t() { return false; }
    default int l() { return 0; }
    default boolean E() { return false; }
    default java.lang.String w() { return null; }
    default java.lang.String y() { return null; }
    default boolean h() { return false; }
    default java.lang.String z() { return null; }
    default boolean H() { return false; }
    default java.lang.String u() { return null; }
    default boolean x() { return false; }
    default void I() {}
    default void m() {}
    default void F() {}
    default com.ss.android.download.api.model.on A() { return null; }
    default com.ss.android.download.api.download.DownloadModel j(java.lang.String p0) { return null; }
}
