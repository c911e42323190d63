// Stand-in for the Taobao SDK package com.taobao.android.tbsku.patch (com.taobao.android.tbsku.patch): only the members the app calls; no service behind it.
package com.taobao.android.tbsku.patch;

import android.content.Context;

public class RSAUtils {
    public static byte[] decrypt(Context p0, byte[] p1) {
        return null;
    }
}
