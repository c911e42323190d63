// Stand-in for the Taobao SDK package com.taobao.android.sku.utils (com.taobao.android.sku.utils): only the members the app calls; no service behind it.
package com.taobao.android.sku.utils;

public class AESUtils {
    public static byte[] decrypt(byte[] p0, byte[] p1) {
        return null;
    }
    public static byte[] encrypt(byte[] p0, byte[] p1) {
        return null;
    }
}
