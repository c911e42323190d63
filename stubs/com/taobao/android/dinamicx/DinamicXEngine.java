// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

import com.alibaba.fastjson.JSONObject;

import android.content.Context;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import java.util.ArrayList;
import java.util.List;

public class DinamicXEngine {
    public DXTemplateItem result;

    public DinamicXEngine() {
    }
    public DinamicXEngine(DXEngineConfig p0) {
    }

    public static Context getApplicationContext() {
        return null;
    }
    public void downLoadTemplates(ArrayList p0) {
        
    }
    public DXTemplateItem fetchTemplate(DXTemplateItem p0) {
        return null;
    }
    /** Rendering needs the template engine, which is not available: there is no result. */
    public DXResult<DXRootView> renderTemplate(Context context, DXRootView rootView, DXTemplateItem templateItem, JSONObject data, int position, DXRenderOptions options) {
        return null;
    }
    public DXResult renderTemplate(DXRootView p0, Object p1) {
        return null;
    }
    public void registerNotificationListener(IDXNotificationListener p0) {
        
    }
    public void unRegisterNotificationListener(IDXNotificationListener p0) {
        
    }
    public void onDestroy() {
        
    }
    public void registerEventHandler(long p0, Object p1) {
        
    }
    public void registerWidget(long p0, Object p1) {
        
    }
    public DXResult createView(Context p0, DXTemplateItem p1) {
        return null;
    }
    public void downLoadTemplates(List p0) {
        
    }
    public static boolean isDebug() {
        return false;
    }
    public void registerDataParser(Object p0, DXAbsDinamicDataParser p1) {
        
    }
    /** The server-time source of count-down templates; no template engine runs to read it. */
    public void registerDXRemoteTimeImpl(DXRemoteTimeInterface remoteTime) {
    }
    public void onRootViewAppear(DXRootView p0) {
        
    }
    public void onRootViewDisappear(DXRootView p0) {
        
    }
}
