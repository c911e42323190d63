// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

import android.graphics.Bitmap;

public class BannerImageAddSignHelper {
    public static Bitmap addSign(Object p0, Object p1, String p2) {
        return null;
    }
}
