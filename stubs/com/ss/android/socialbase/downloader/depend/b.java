// Stand-in for com.ss.android.socialbase.downloader.depend.b of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface b {
    default void fx(java.util.List<java.lang.String> p0) {}
    default boolean fx() { return false; }
}
