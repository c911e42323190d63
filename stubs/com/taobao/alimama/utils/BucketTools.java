// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

public class BucketTools {
    public static boolean isInBucket(String p0) {
        return false;
    }
    /** The experiment buckets this client is in: none, since no experiment service stands behind it. */
    public static java.util.List<String> getBuckets() {
        return java.util.Collections.emptyList();
    }
}
