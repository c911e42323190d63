// Stand-in for com.anythink.core.common.res.download.ZipDownloader of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.res.download;

public class ZipDownloader {
    public interface ZipCallback {
        default void onDownloadFail(java.lang.String p0, int p1, java.lang.String p2) {}
        default void onDownloadSuccess(java.lang.String p0, java.lang.String p1, long p2) {}
    }
    public static com.anythink.core.common.res.download.ZipDownloader get(java.lang.Object p0) { return new com.anythink.core.common.res.download.ZipDownloader(); }
    public void download(java.lang.String p0, com.anythink.core.common.res.download.ZipDownloader.ZipCallback p1) { }
}
