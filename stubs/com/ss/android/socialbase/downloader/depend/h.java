// Stand-in for com.ss.android.socialbase.downloader.depend.h of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface h {
    default <R> R a(long p0, long p1, java.lang.Object p2) { return null; }
    default boolean a(long p0, long p1, com.ss.android.socialbase.downloader.depend.nx p2) { return false; }
}
