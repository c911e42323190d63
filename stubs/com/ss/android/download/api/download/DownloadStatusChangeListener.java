// Stand-in for com.ss.android.download.api.download.DownloadStatusChangeListener of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.download;

public interface DownloadStatusChangeListener {
    default void onIdle() {}
}
