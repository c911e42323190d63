// Stand-in for the Taobao SDK package com.taobao.tao.util (com.taobao.tao.util): only the members the app calls; no service behind it.
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {

    public static class ImageQuality {
        public static TaobaoImageUrlStrategy.ImageQuality q90;
        public static TaobaoImageUrlStrategy.ImageQuality q75;
        public static TaobaoImageUrlStrategy.ImageQuality q60;
        public static TaobaoImageUrlStrategy.ImageQuality q50;
        public static TaobaoImageUrlStrategy.ImageQuality q30;
    }
}
