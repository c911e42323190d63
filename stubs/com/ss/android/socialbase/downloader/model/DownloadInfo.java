// Stand-in for com.ss.android.socialbase.downloader.model.DownloadInfo of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.model;

/**
 * Getters here give null or zero and setters store nothing, unlike the SDK's DownloadInfo, which
 * keeps a download's fields.
 */
public class DownloadInfo {
    public java.lang.Object getId() { return null; }
    public java.lang.Object getMimeType() { return null; }
    public int getStatus() { return 0; }
    public java.lang.Object getTitle() { return null; }
    public java.lang.Object getTargetFilePath() { return null; }
    public <R> R setPackageName(java.lang.String p0) { return null; }
    public int getTotalBytes() { return 0; }
    public <R> R getCurBytes() { return null; }
    public java.lang.Object getRealStatus() { return null; }
    public java.lang.Object getSavePath() { return null; }
    public java.lang.Object getName() { return null; }
    public <R> R setAppVersionCode(int p0) { return null; }
    public <R> R getPackageInfo() { return null; }
    public <R> R setLinkMode(java.lang.Object p0) { return null; }
}
