// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DXWidgetNode {
    public Object getMarginLeft() {
        return null;
    }
    public Object getMarginRight() {
        return null;
    }
    public void setMeasuredDimension(int p0, int p1) {
        
    }
    public DXWidgetNode getDXRuntimeContext() {
        return this;
    }
    public void requestLayout() {
        
    }
    public int getMeasuredHeight() {
        return 0;
    }
    public DXWidgetNode build(Object p0) {
        return this;
    }
    protected void onBindEvent(Context p0, View p1, long p2) {
        
    }
    public void onClone(DXWidgetNode p0, boolean p1) {
        
    }
    protected View onCreateView(Context p0) {
        return null;
    }
    protected void onLayout(boolean p0, int p1, int p2, int p3, int p4) {
        
    }
    protected void onMeasure(int p0, int p1) {
        
    }
    protected void onRenderView(Context p0, View p1) {
        
    }
    public int getDefaultValueForIntAttr(long p0) {
        return 0;
    }
    protected void onSetIntAttribute(long p0, int p1) {
        
    }
    protected void onSetStringAttribute(long p0, String p1) {
        
    }
    protected void onSetListAttribute(long p0, JSONArray p1) {
        
    }
    public void onBeforeBindChildData() {
        
    }
    protected void onSetMapAttribute(long p0, JSONObject p1) {
        
    }
    protected void onSetDoubleAttribute(long p0, double p1) {
        
    }
    public int dip2px(float p0) {
        return 0;
    }
    public Object getScreenWidth(Context p0) {
        return null;
    }
    public Object getDxUserContext() {
        return null;
    }
    public Object getIconFontText(String p0) {
        return null;
    }
    public Context getContext() {
        return null;
    }
    public int dip2px(int p0) {
        return 0;
    }
    public Object getUserContext() {
        return null;
    }
    public Object toPx(Context p0, int p1) {
        return null;
    }
    public void logError(String p0, Exception p1, Object p2, String p3) {
        
    }
    public void init() {
        
    }
    public Object toPixel(int p0, int p1) {
        return null;
    }

    public static class DXMeasureSpec {
        public static int getMode(int p0) {
            return 0;
        }
        public static int getSize(int p0) {
            return 0;
        }
    }
}
