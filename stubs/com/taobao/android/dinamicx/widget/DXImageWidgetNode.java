// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import java.util.Map;

public class DXImageWidgetNode {
    public Object getImageUrl() {
        return null;
    }
    public void setPlaceHolderName(Object p0) {
        
    }
    public int getMeasuredWidth() {
        return 0;
    }
    public boolean getMeasuredHeight() {
        return false;
    }
    public DXWidgetNode build(Object p0) {
        return null;
    }
    protected void onRenderView(Context p0, View p1) {
        
    }

    public static class ImageOption {
        public Object placeHolder;
        public Object placeHolderResId;
        public int[] cornerRadii;
        public Object borderWidth;
        public Object borderColor;
        public String module;
        public int moduleId;
        public String sizeType;
        public Object listener;

        public boolean isNeedSetImageUrl() {
            return false;
        }
        public Map getExtendParams() {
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
        public Object isAutoRelease() {
            return null;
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

    public static class ImageResult {
        public String drawable;
    }
}
