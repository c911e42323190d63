// Stand-in for com.bytedance.sdk.component.bytes.Util of the Pangle/GroMore (ByteDance) ad SDK (not served): byte-array range checks.
package com.bytedance.sdk.component.bytes;

public class Util {
    /** Throws when offset and count do not lie within an array or buffer of the given size. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }

    /** True when count bytes of a from aOffset equal those of b from bOffset. */
    public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int count) {
        for (int i = 0; i < count; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }
}
