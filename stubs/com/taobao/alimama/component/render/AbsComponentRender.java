// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.render): the base of the ad component renders; it keeps the component's place, ids and config, and lays its frame out in 640-wide design units.
package com.taobao.alimama.component.render;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.cpm.AlimamaCpmAdConfig;

public abstract class AbsComponentRender {
    protected int index;
    protected Context context;
    protected String tag;
    protected AlimamaCpmAdConfig adConfig;
    protected String pid;
    protected String componentType;
    protected FrameLayout.LayoutParams layoutParams;
    /** The same values under the names some renders use. */
    protected int componentIndex;
    protected Context viewContext;
    protected String namespace;
    protected final ScreenInfo screenInfo = new ScreenInfo();

    public void init(int index, Context context, String tag, AlimamaCpmAdConfig adConfig, String pid, String componentType) {
        this.index = index;
        this.componentIndex = index;
        this.context = context;
        this.viewContext = context;
        this.tag = tag;
        this.namespace = tag;
        this.adConfig = adConfig;
        this.pid = pid;
        this.componentType = componentType;
        screenInfo.width = adConfig != null && adConfig.screenWidth > 0 ? adConfig.screenWidth : 640;
    }

    /** Places the component: x, y, width and height are in units of a 640-wide screen. */
    public void setFrame(int x, int y, int width, int height) {
        int screenWidth = screenInfo.width > 0 ? screenInfo.width : 640;
        layoutParams = new FrameLayout.LayoutParams(width * screenWidth / 640, height * screenWidth / 640);
        layoutParams.leftMargin = x * screenWidth / 640;
        layoutParams.topMargin = y * screenWidth / 640;
    }

    public abstract void render(Context context, JSONObject item, OnRenderListener listener);

    public static class ScreenInfo {
        public int width;
    }

    public interface OnRenderListener {
        void onRender(int index, View view, int extra);

        /** A render that builds its views in a container reports that container as its view. */
        default void onRenderFinished(int index, LinearLayout container, int extra) {
            onRender(index, container, extra);
        }
    }
}
