// Stand-in for com.kwad.framework.filedownloader.util.DownloadUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.framework.filedownloader.util;

public class DownloadUtils {
    public static int initState;
}
