// Stand-in for the Taobao SDK package com.taobao.tao.image (com.taobao.tao.image): only the members the app calls; no service behind it.
package com.taobao.tao.image;

public class ImageStrategyConfig {
    public Object HEIGHT_LIMIT;

    public static ImageStrategyConfig.Builder q(String p0) {
        return null;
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
            return null;
        }
        public void l(Object p0) {
            
        }
    }

    public static class SizeLimitType {
        public static final String HEIGHT_LIMIT = "HEIGHT_LIMIT";
    }
}
