// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

public class DXTextViewWidgetNode {
    public DXWidgetNode build(Object p0) {
        return null;
    }
    protected void onBindEvent(Context p0, View p1, long p2) {
        
    }
    public void onClone(DXWidgetNode p0, boolean p1) {
        
    }
    protected View onCreateView(Context p0) {
        return null;
    }
    protected void onMeasure(int p0, int p1) {
        
    }
    protected void onRenderView(Context p0, View p1) {
        
    }
    public void onSetIntAttribute(long p0, int p1) {
        
    }
    protected void onSetStringAttribute(long p0, String p1) {
        
    }
    protected void onLayout(boolean p0, int p1, int p2, int p3, int p4) {
        
    }
    public int c(String p0, int p1) {
        return 0;
    }
}
