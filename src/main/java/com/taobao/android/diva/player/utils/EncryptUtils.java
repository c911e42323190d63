/*
 * Computes MD5 digests as hex text. getFileMD5String streams a file through the digest and returns
 * 32 lowercase hex characters, or "" for a null or missing file or any error. getMD5String hashes
 * a string's bytes and returns uppercase hex through bytes2HexString, so the two methods differ in
 * letter case.
 */
package com.taobao.android.diva.player.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Null or empty input gives null. Each byte becomes two characters, high nibble first, so 0x3C
     * becomes "3C".
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int j = bytes.length;
        if (j <= 0) {
            return null;
        }
        char[] chars = new char[j << 1];
        int k = 0;
        for (byte b : bytes) {
            int v = b & 0xFF;
            chars[k++] = hexDigits[v >>> 4 & 0xF];
            chars[k++] = hexDigits[v & 0xF];
        }
        return new String(chars);
    }

    @NonNull
    private static String bytes2HexString2(MessageDigest messageDigest) {
        // Signum 1 keeps the value non-negative. toString drops leading zeros, so the loop pads
        // back to 32 characters, the length of a 16-byte MD5 digest.
        BigInteger bigInt = new BigInteger(1, messageDigest.digest());
        String hex = bigInt.toString(16);
        // zero fill.
        while (hex.length() < 32) {
            hex = "0" + hex;
        }

        return hex;
    }

    public static String getFileMD5String(File file) {

        MessageDigest messageDigest = null;
        FileInputStream inputStream = null;
        try {
            // The digest is obtained before the null and existence checks, so those early returns
            // happen only once MD5 is available.
            messageDigest = MessageDigest.getInstance("MD5");

            if (file == null) {
                return "";
            }

            if (!file.exists()) {
                return "";
            }

            inputStream = new FileInputStream(file);
            // A new 10 MiB buffer is allocated on every call.
            byte[] buffer = new byte[10 * 1024 * 1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            return bytes2HexString2(messageDigest);
        } catch (Throwable e) {
            // Catching Throwable also turns an OutOfMemoryError from the large buffer into "".
            Log.w("DIVA_PLAYER", e.toString());
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w("DIVA_PLAYER", e.toString());
                }
            }
        }
    }

    public static String getMD5String(String string) {

        if (string == null) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII strings can hash
            // differently across devices.
            byte[] strByte = string.getBytes();
            messageDigest.update(strByte, 0, strByte.length);

            return bytes2HexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Log.w("DIVA_PLAYER", e.toString());
            return "";
        }
    }
}
