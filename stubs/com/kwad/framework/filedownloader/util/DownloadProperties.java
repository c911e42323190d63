// Stand-in for com.kwad.framework.filedownloader.util.DownloadProperties of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.framework.filedownloader.util;

public class DownloadProperties {
    public static <R> R getImpl() { return null; }
}
