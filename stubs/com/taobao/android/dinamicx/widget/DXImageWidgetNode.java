// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget): the template engine's image node; keeps its url and placeholder name, and no engine draws it.
package com.taobao.android.dinamicx.widget;

import java.util.Map;

public class DXImageWidgetNode extends DXWidgetNode {
    private String imageUrl;
    private String placeHolderName;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPlaceHolderName(String placeHolderName) {
        this.placeHolderName = placeHolderName;
    }

    public static class ImageOption {
        public android.graphics.drawable.Drawable placeHolder;
        public int placeHolderResId;
        public int[] cornerRadii;
        public int borderWidth;
        public int borderColor;
        public String module;
        public int moduleId;
        public String sizeType;
        public ImageLoadListener listener;

        /**
         * In this stub every flag getter gives false and getExtendParams gives null, whatever the
         * node set; in DinamicX they report the image node's attributes.
         */
        public boolean isNeedSetImageUrl() {
            return false;
        }
        public Map<String, String> getExtendParams() {
            return null;
        }
        public Object getOpenTraceContext() {
            return null;
        }
        public boolean isAnimated() {
            return false;
        }
        public boolean isForceOriginal() {
            return false;
        }
        public boolean isAutoRelease() {
            return false;
        }
        public boolean isNeedClipRadius() {
            return false;
        }
        public boolean isNeedBorderWidth() {
            return false;
        }
        public boolean isNeedBorderColor() {
            return false;
        }
        public boolean isNeedLimitSize() {
            return false;
        }
    }

    /** Told when the image has loaded. */
    public interface ImageLoadListener {
        boolean onHappen(ImageResult result);
    }

    public static class ImageResult {
        public android.graphics.drawable.Drawable drawable;
    }
}
