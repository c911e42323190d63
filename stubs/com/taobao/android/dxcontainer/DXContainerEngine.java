// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dxcontainer.exposure.IDXContainerExposeInterface;
import java.util.List;

public class DXContainerEngine {
    public DXRootView result;

    public DXContainerEngine() {
    }
    public DXContainerEngine(Context p0, Object p1) {
    }

    private int mDefaultSelectedTab;

    public DXContainerEngine getContainerEngineConfig() {
        return this;
    }
    public ViewGroup getContentView() {
        return null;
    }
    public void setEngineLifeListener(Object p0) {
        
    }
    public Object registerDXEventHandler(long p0, Object p1) {
        return null;
    }
    public Object registerDXWidget(long p0, Object p1) {
        return null;
    }
    public boolean update(DXContainerModel p0) {
        return false;
    }
    public void initData(DXContainerModel p0) {
        
    }
    public void refresh() {
        
    }
    public DXContainerModel getDXCModelByID(String p0) {
        return null;
    }
    public void setDefaultSelectedTab(int p0) {
        mDefaultSelectedTab = p0;
    }
    public void setTabHeight(int p0) {
        
    }
    public void scrollToTop(int p0) {
        
    }
    public void registerLayout(String p0, Object p1) {
        
    }
    public void setContainerWrapper(Object p0) {
        
    }
    public void setPreLoadMoreListener(Object p0) {
        
    }
    public DXContainerModel getRootDXCModel() {
        return null;
    }
    public boolean append(DXContainerModel p0, DXContainerModel p1) {
        return false;
    }
    public int getDefaultSelectedTab() {
        return mDefaultSelectedTab;
    }
    public int getPositionByModelId(String p0) {
        return 0;
    }
    public void scrollToTop() {
        
    }
    public Object smoothScrollToPosition(int p0, int p1, DXContainerScrollFinishedListener p2) {
        return null;
    }
    public Object registerRender(String p0, Object p1) {
        return null;
    }
    public Object registerContainerExposeInterface(IDXContainerExposeInterface p0) {
        return null;
    }
    public void smoothScrollToPosition(int p0, int p1, Object p2) {
        
    }
    public void remove(String p0) {
        
    }
    public DXContainerEngine getMainDinamicXEngine() {
        return this;
    }
    public DXContainerMainManager getMainManager() {
        return null;
    }
    public void registerNativeComponent(String p0, Object p1) {
        
    }
    public void registerDXDataParser(long p0, Object p1) {
        
    }
    public Object getBizType() {
        return null;
    }
    public boolean insert(List p0, int p1, DXContainerModel p2) {
        return false;
    }
    public DXTemplateItem fetchTemplate(DXTemplateItem p0) {
        return null;
    }
    public DXContainerEngine createView(Context p0, DXTemplateItem p1) {
        return this;
    }
    public DXContainerEngine renderTemplate(DXRootView p0, Object p1) {
        return this;
    }
    public boolean append(int p0) {
        return false;
    }
    public boolean append(Object p0, ForegroundColorSpan p1, int p2) {
        return false;
    }
}
