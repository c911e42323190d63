// Stand-in for the Taobao SDK package com.taobao.tao.image (com.taobao.tao.image): the image-strategy config a
// builder makes; only the members the app calls. There is no image CDN to size for, so it only carries the settings.
package com.taobao.tao.image;

public class ImageStrategyConfig {
    public Object HEIGHT_LIMIT;

    public static ImageStrategyConfig.Builder q(String p0) {
        return new Builder(p0, null);
    }
    public String b() {
        return null;
    }
    public CharSequence a() {
        return null;
    }

    public static class Builder {
        public Builder() {
        }
        public Builder(CharSequence p0, Object p1) {
        }

        public void j(Object p0) {
            
        }
        public ImageStrategyConfig a() {
            return new ImageStrategyConfig();
        }
        public void l(Object p0) {
            
        }
    }

    public static class SizeLimitType {
        public static final String HEIGHT_LIMIT = "HEIGHT_LIMIT";
    }
}
