// Stand-in for com.kwad.sdk.installtips.FileChecker of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.installtips;

public class FileChecker {
    public static boolean isFileValid(java.lang.String p0) { return false; }
}
