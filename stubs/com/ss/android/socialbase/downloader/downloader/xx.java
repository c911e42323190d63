// Stand-in for com.ss.android.socialbase.downloader.downloader.xx of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.downloader;

public interface xx {
    default int fx(long p0) { return 0; }
}
