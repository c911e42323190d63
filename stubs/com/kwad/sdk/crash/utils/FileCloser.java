// Stand-in for com.kwad.sdk.crash.utils.FileCloser of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.utils;

public class FileCloser {
    public static void closeQuietly(android.database.Cursor p0) { }
    public static void closeQuietly(java.io.BufferedInputStream p0) { }
    public static void closeQuietly(java.io.BufferedOutputStream p0) { }
    public static void closeQuietly(java.io.FileOutputStream p0) { }
}
