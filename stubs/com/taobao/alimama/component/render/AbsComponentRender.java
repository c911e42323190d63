// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.render): only the members the app calls; no service behind it.
package com.taobao.alimama.component.render;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.cpm.AlimamaCpmAdConfig;

public class AbsComponentRender {
    public AbsComponentRender screenInfo;
    public Context viewContext;
    public Object componentIndex;
    public String namespace;
    public Object imageOptions;
    public AbsComponentRender layoutParams;
    public Object componentType;
    public AbsComponentRender adConfig;
    public int width;
    public Object leftMargin;
    public Object topMargin;
    public int height;
    public Object screenWidth;

    public void init(int p0, Context p1, String p2, AlimamaCpmAdConfig p3, String p4, String p5) {
        
    }
    public void setFrame(int p0, int p1, int p2, int p3) {
        
    }
    public void render(Context p0, JSONObject p1, AbsComponentRender.OnRenderListener p2) {
        
    }
    public void render(Context p0, JSONObject p1, Object p2) {
        
    }

    public static interface OnRenderListener {
        void onRender(int p0, View p1, int p2);
        default void onRenderFinished(Object p0, LinearLayout p1, int p2) {
            
        }
    }
}
