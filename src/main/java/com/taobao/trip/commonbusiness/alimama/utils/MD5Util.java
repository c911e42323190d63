/*
 * Computes MD5 digests and renders byte arrays as hexadecimal text. md5 hashes the UTF-8 bytes of
 * a string and hex-encodes the digest in lowercase through the encodeHex overloads, which narrow
 * down to the digit-table version. Each method first defers to the ISurgeon hook when it supports
 * that method's key.
 */
package com.taobao.trip.commonbusiness.alimama.utils;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.security.MessageDigest;

public class MD5Util {
    private static final char[] DIGITS_LOWER;
    private static final char[] DIGITS_UPPER;
    private static transient ISurgeon $surgeonFlag;

    static {
        DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }

    /**
     * Defaults to lowercase digits.
     */
    public static char[] encodeHex(byte[] bytes) {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "1") ? encodeHex(bytes, true) : (char[]) surgeon.surgeon$dispatch("1", new Object[]{bytes});
    }

    public static char[] encodeHex(byte[] bytes, boolean lowerCase) {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "2") ? encodeHex(bytes, lowerCase ? DIGITS_LOWER : DIGITS_UPPER) : (char[]) surgeon.surgeon$dispatch("2", new Object[]{bytes, lowerCase});
    }

    protected static char[] encodeHex(byte[] bytes, char[] digits) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (char[]) surgeon.surgeon$dispatch("3", new Object[]{bytes, digits});
        }
        int length = bytes.length;
        // Each byte produces two characters, so the output is exactly twice the input length, and
        // an empty array gives an empty result.
        char[] out = new char[(length << 1)];
        int index = 0;
        int outIndex = 0;
        while (index < length) {
            int next = outIndex + 1;
            // The high nibble is written first and then the low one; the masks drop sign
            // extension, so byte 0xAB (negative in Java) gives 'a' then 'b'.
            out[outIndex] = digits[(bytes[index] & 240) >>> 4];
            outIndex = next + 1;
            out[next] = digits[bytes[index] & 15];
            index++;
        }
        return out;
    }

    /**
     * Returns the 32-character lowercase hex digest. Any exception, including a null input, is
     * swallowed and yields an empty string.
     */
    public static String md5(String input) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{input});
        }
        String result = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(input.getBytes("utf-8"));
            return new String(encodeHex(instance.digest()));
        } catch (Exception e) {
            Log.d("MD5Util", "");
            return result;
        }
    }
}
