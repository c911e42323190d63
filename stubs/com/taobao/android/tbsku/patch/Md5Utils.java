// Stand-in for the SKU patch SDK (com.taobao.android.tbsku.patch): the MD5 digest of text or bytes, as 32 or 16 hex digits.
package com.taobao.android.tbsku.patch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final Md5Utils sInstance = new Md5Utils(null);

    private final String hex;

    private Md5Utils(String hex) {
        this.hex = hex;
    }

    public static Md5Utils getInstance() {
        return sInstance;
    }

    public Md5Utils md5(String text) {
        return md5(text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    public Md5Utils md5(byte[] bytes) {
        if (bytes == null) {
            return new Md5Utils(null);
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return new Md5Utils(sb.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The full digest; null when nothing was digested. */
    public String to32() {
        return hex;
    }

    /** The middle 16 digits of the digest; null when nothing was digested. */
    public String to16() {
        return hex == null ? null : hex.substring(8, 24);
    }
}
