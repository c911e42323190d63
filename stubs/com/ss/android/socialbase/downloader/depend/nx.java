// Stand-in for com.ss.android.socialbase.downloader.depend.nx of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface nx {
    default void fx() {}
}
