package mivevan.android.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, used as cache keys and request signs.
 */
public class SignWorker {

    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 of the UTF-8 bytes of text; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        return StringUtils.toHexString(md5Digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String sign(String text) {
        return md5(text);
    }

    public static String computeSign(String text) {
        return md5(text);
    }

    public static String digest(String text) {
        return md5(text);
    }

    /** The MD5 of the rest of the stream, which is read to its end but not closed; "" on a read error. */
    public static String getMd5(InputStream in) {
        if (in == null) {
            return "";
        }
        MessageDigest digest = md5Digest();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return StringUtils.toHexString(digest.digest());
    }
}
