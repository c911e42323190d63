// Stand-in for com.ss.android.download.api.config.IDownloadButtonClickListener of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.config;

public interface IDownloadButtonClickListener {
}
