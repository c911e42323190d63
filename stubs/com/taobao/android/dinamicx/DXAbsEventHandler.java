// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dxcontainer.DXContainerModel;

public class DXAbsEventHandler {
    /**
     * The body is empty in this stub, so a subclass that calls super gets no work done; in
     * DinamicX this method is abstract and each handler supplies its own.
     */
    public void handleEvent(DXEvent p0, Object[] p1, DXRuntimeContext p2) {
        
    }
    public void prepareBindEventWithArgs(Object[] p0, DXRuntimeContext p1) {
        
    }
    public void openPage(Object p0, String p1, Object p2) {
        
    }
    public void markNeedRefresh(String p0) {
        
    }
    public DXAbsEventHandler getAnimProxyByUrl(String p0) {
        return this;
    }
    public int getContext(View p0) {
        return 0;
    }
    public Activity getActivityFromContext(Object p0) {
        return null;
    }
    public Object getScreenWidth(Activity p0) {
        return null;
    }
    public void setRefreshEnabled(boolean p0) {
        
    }
    public void toggleStudent() {
        
    }
    public Object getNaviData() {
        return null;
    }
    public void onSearchClick() {
        
    }
    public void swapCities() {
        
    }
    public Activity getActivityFromView(View p0) {
        return null;
    }
    public Object asArrayList(String[] p0) {
        return null;
    }
    public void openCalendar(Activity p0, String p1) {
        
    }
    public void openCitySelect(Activity p0, String p1, String p2, String p3) {
        
    }
    public Context getRealContext(Context p0) {
        return null;
    }
    public int request(String p0, String p1, Object p2) {
        return 0;
    }
    public Object getViewContext(View p0) {
        return null;
    }
    public int request(String p0, String p1, String p2, String p3, String p4, Object p5) {
        return 0;
    }
    public String b(View p0) {
        return null;
    }
    public void fillAnimArgsDx(Bundle p0, DXRuntimeContext p1) {
        
    }
    public void updateModel(DXContainerModel p0, Object p1) {
        
    }
    public void gotoPage(Object p0, String p1, Bundle p2, Object p3) {
        
    }
    public void openPage(String p0, String p1, Bundle p2, Object p3) {
        
    }
}
