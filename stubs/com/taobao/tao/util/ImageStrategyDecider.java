// Stand-in for the Taobao SDK package com.taobao.tao.util (com.taobao.tao.util): the image-strategy decider; only the
// members the app calls. There is no image CDN to size for, so a url comes back as it was given.
package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

public class ImageStrategyDecider {
    public static String a(String p0, int p1, int p2, ImageStrategyConfig p3) {
        return p0;
    }
    public static String a(String p0, int p1, int p2, Object p3) {
        return p0;
    }
}
