// Stand-in for com.kwad.sdk.utils.Md5Utils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class Md5Utils {
    public static java.lang.String getFileMd5(java.io.File p0) { return null; }
}
