// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.render): only the members the app calls; no service behind it.
package com.taobao.alimama.component.render;

import android.content.Context;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.cpm.AlimamaCpmAdConfig;

public interface AbsComponentRender {
    AbsComponentRender screenInfo = null;
    Object viewContext = null;
    Object componentIndex = null;
    Object namespace = null;
    Object imageOptions = null;
    AbsComponentRender layoutParams = null;
    Object componentType = null;
    AbsComponentRender adConfig = null;

    default void init(int p0, Context p1, String p2, AlimamaCpmAdConfig p3, String p4, String p5) {
        
    }
    default void setFrame(int p0, int p1, int p2, int p3) {
        
    }
    void render(Context p0, JSONObject p1, AbsComponentRender.OnRenderListener p2);
    void render(Context p0, JSONObject p1, Object p2);

    public static interface OnRenderListener {
        void onRender(int p0, View p1, int p2);
    }
}
