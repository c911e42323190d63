// Stand-in for com.ss.android.socialbase.downloader.depend.v of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface v {
    default <R> R a(java.lang.Object p0) { return null; }
    default boolean a(com.ss.android.socialbase.downloader.depend.b p0) { return false; }
}
