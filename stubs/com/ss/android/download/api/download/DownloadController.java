// Stand-in for com.ss.android.download.api.download.DownloadController of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.download;

public interface DownloadController {
    default boolean f() { return false; }
    default org.json.JSONObject a() { return null; }
    default java.lang.Object b() { return null; }
    default boolean r() { return false; }
    default boolean t() { return false; }
    default boolean l() { return false; }
    default boolean p() { return false; }
    default java.lang.Object k() { return null; }
    default int e() { return 0; }
    default int q() { return 0; }
    default int d() { return 0; }
    default boolean s() { return false; }
    default boolean g() { return false; }
    default int m() { return 0; }
    default boolean o() { return false; }
    default boolean c() { return false; }
    default void h(boolean p0) {}
    default void i(int p0) {}
    default void j(boolean p0) {}
    default void n(int p0) {}
}
