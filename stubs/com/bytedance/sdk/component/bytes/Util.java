// Stand-in for com.bytedance.sdk.component.bytes.Util of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bytes;

public class Util {
    public static void checkOffsetAndCount(java.lang.Object p0, int p1, int p2) { }
    public static void arrayRangeEquals(byte[] p0, int p1, byte[] p2, int p3, int p4) { }
}
