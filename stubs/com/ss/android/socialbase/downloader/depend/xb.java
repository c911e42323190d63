// Stand-in for com.ss.android.socialbase.downloader.depend.xb of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface xb {
    default void fx(int p0, int p1) {}
}
