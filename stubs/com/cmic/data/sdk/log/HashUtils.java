// Stand-in for com.cmic.data.sdk.log.HashUtils of the China Mobile carrier SDK (not served): MD5 digests as lowercase hex.
package com.cmic.data.sdk.log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static String hashBytes(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String hash(String text) {
        return text == null ? "" : hashBytes(text.getBytes(StandardCharsets.UTF_8));
    }
}
