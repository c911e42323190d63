// Stand-in for the Taobao SDK package com.taobao.tao.util (com.taobao.tao.util): only the members the app calls; no service behind it.
package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

public class ImageStrategyDecider {
    public static String a(String p0, int p1, int p2, ImageStrategyConfig p3) {
        return null;
    }
    public static String a(String p0, int p1, int p2, Object p3) {
        return null;
    }
}
