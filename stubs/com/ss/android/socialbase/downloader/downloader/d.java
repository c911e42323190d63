// Stand-in for com.ss.android.socialbase.downloader.downloader.d of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.downloader;

public interface d {
    default long fx(int p0, int p1) { return 0; }
}
