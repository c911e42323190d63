// Stand-in for com.kwad.sdk.utils.FileUtils2 of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class FileUtils2 {
    /** Makes the directory (and its parents) unless it exists. */
    public static void ensureDir(java.io.File p0) throws java.io.IOException {
        if (!p0.isDirectory() && !p0.mkdirs()) {
            throw new java.io.IOException("cannot create " + p0);
        }
    }
    public static void delete(java.io.File p0) { }
    public static void ensureFile(java.io.File p0) { }
}
