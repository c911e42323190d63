// Stand-in for the file cache SDK (com.taobao.alivfssdk.fresco.common.util): the hash that names a cache file; only
// the members the app calls.
package com.taobao.alivfssdk.fresco.common.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecureHashUtil {
    /** The SHA-1 of the bytes in url-safe Base64, with no padding or line break: a name fit for a file. */
    public static String a(byte[] p0) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(p0);
            return Base64.encodeToString(sha1, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
