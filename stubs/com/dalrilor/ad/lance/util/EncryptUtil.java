// Stand-in for com.dalrilor.ad.lance.util.EncryptUtil of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.lance.util;

public class EncryptUtil {
    public static com.dalrilor.ad.lance.util.EncryptUtil encrypt(java.lang.Object p0, java.lang.String p1) { return new com.dalrilor.ad.lance.util.EncryptUtil(); }
    public byte[] getBytes() { return null; }
}
