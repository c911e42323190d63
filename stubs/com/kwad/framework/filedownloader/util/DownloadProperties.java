// Stand-in for com.kwad.framework.filedownloader.util.DownloadProperties of the Kuaishou ad SDK (not served): the file downloader's settings, at the FileDownloader library's defaults.
package com.kwad.framework.filedownloader.util;

public class DownloadProperties {
    private static final DownloadProperties INSTANCE = new DownloadProperties();

    /** How long progress writes are held before they are flushed to the database (FileDownloader's default 2000 ms). */
    public final long flushDelayMillis = 2000L;

    public static DownloadProperties getImpl() { return INSTANCE; }
}
