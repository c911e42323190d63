// Stand-in for com.kwad.framework.filedownloader.util.DownloadLog of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.framework.filedownloader.util;

public class DownloadLog {
    public static void e(com.kwad.framework.filedownloader.storage.InMemoryDownloadStorage p0, java.lang.String p1) { }
}
