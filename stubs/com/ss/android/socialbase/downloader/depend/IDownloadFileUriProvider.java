// Stand-in for com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadFileUriProvider {
    default android.net.Uri a(java.lang.String p0, java.lang.String p1) { return null; }
}
