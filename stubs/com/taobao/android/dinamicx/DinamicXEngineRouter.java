// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

import android.view.View;
import android.view.ViewGroup;
import com.taobao.android.container.adapter.DXCUserContext;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DinamicXEngineRouter {
    public View result;

    public void registerDataParser(long p0, Object p1) {
        
    }
    public void registerWidget(long p0, IDXBuilderWidgetNode p1) {
        
    }
    private final DinamicXEngine engine = new DinamicXEngine();

    public DinamicXEngine getEngine() {
        return engine;
    }
    public String getBizType() {
        return null;
    }
    /**
     * In this stub the router returns itself and leaves result null; the DinamicX router returns a
     * DXResult that wraps the newly created root view.
     */
    public DinamicXEngineRouter createView(Object p0, ViewGroup p1, DXTemplateItem p2) {
        return this;
    }
    public void renderTemplate(Object p0, Object p1, DXRootView p2, int p3, int p4, DXCUserContext p5) {
        
    }
    public void onRootViewAppear(DXRootView p0) {
        
    }
    public Object fetchTemplate(Object p0) {
        return null;
    }
    public void onRootViewDisappear(DXRootView p0) {
        
    }
}
