// Stand-in for com.ss.android.download.api.download.DownloadEventConfig of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
    default org.json.JSONObject a() { return null; }
    default java.lang.String b() { return null; }
    default java.lang.String c() { return null; }
    default java.lang.String o() { return null; }
    default java.lang.Object k() { return null; }
    default java.lang.String l() { return null; }
    default java.lang.String j() { return null; }
    default java.lang.String n() { return null; }
    default java.lang.String e() { return null; }
    default org.json.JSONObject p() { return null; }
    default java.lang.String q() { return null; }
    default boolean m() { return false; }
    default boolean d() { return false; }
    default java.lang.String g() { return null; }
    default int f() { return 0; }
    default void h(java.lang.String p0) {}
    default void i(int p0) {}
}
