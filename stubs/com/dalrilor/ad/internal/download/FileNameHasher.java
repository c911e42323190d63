// Stand-in for com.dalrilor.ad.internal.download.FileNameHasher of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class FileNameHasher {
    public static java.lang.String hash(java.lang.String p0) { return null; }
}
