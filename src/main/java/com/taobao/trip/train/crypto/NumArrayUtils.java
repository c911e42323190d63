package com.taobao.trip.train.crypto;

/**
 * Length fields of the framed packets Client.align builds.
 */
public class NumArrayUtils {

    /** The low three bytes of value, most significant first: 0x010203 gives {1, 2, 3}. */
    public static byte[] mediumToByteArray(int value) {
        return new byte[]{(byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
