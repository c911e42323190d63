// Stand-in for com.kwad.sdk.utils.FileUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class FileUtils {
    public static boolean isFileReady(java.lang.Object p0) { return false; }
}
