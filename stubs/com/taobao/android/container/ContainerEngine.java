// Stand-in for the DX container SDK (com.taobao.android.container): only the members the app calls; no service behind it.
package com.taobao.android.container;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import com.taobao.android.container.adapter.DXCBaseLayoutManager;
import com.taobao.android.container.eventbus.DXCEventCallback;
import com.taobao.android.container.layout.impl.view.DXCTabViewPager;
import com.taobao.android.container.render.IDXCRender;
import com.taobao.android.container.life.EngineLifeStateListener;
import com.taobao.android.container.life.EngineTabLoadMoreListener;
import com.taobao.android.container.model.DXCModel;

public class ContainerEngine {
    private int mDefaultSelectedTab;

    public void enableDXCRootView() {
        
    }
    public void init(Context p0, String p1, RecyclerView p2) {
        
    }
    public void init(Context p0, String p1) {
        
    }
    public void setContainerWrapper(Object p0) {
        
    }
    public void initData(Object p0) {
        
    }
    public void scrollToPosition(int p0, int p1) {
        
    }
    /** The pager of the container's tabs; nothing renders tabs here, so there is none. */
    public DXCTabViewPager getTabViewPager() {
        return null;
    }
    /** Native cells need the container's renderer, which is not available, so the render is not kept. */
    public void registerNativeComponent(String name, IDXCRender render) {
    }
    public DXCModel getTabRootDXCModel(int p0) {
        return null;
    }
    public Object getContentView() {
        return null;
    }
    public void setStickyListener(DXCStickyListener p0) {
        
    }
    public Object registerDXWidget(long p0, Object p1) {
        return null;
    }
    public void registerEventHandler(long p0, Object p1) {
        
    }
    public Object addPreLoadMoreListener(EngineTabLoadMoreListener p0) {
        return null;
    }
    public Object setEngineLifeListener(EngineLifeStateListener p0) {
        return null;
    }
    public void onDestroy() {
        
    }
    public DXCModel getRootDXCModel() {
        return null;
    }
    public void setDefaultSelectedTab(int p0) {
        mDefaultSelectedTab = p0;
    }
    public int getCurrentTabIndex() {
        return 0;
    }
    public DXCBaseLayoutManager getTabLayoutManager(int p0) {
        return null;
    }
    public void removeModel(String p0) {
        
    }
    public void setTabHeight(int p0) {
        
    }
    public void addTabIndicator(Object p0) {
        
    }
    public int getDefaultSelectedTab() {
        return mDefaultSelectedTab;
    }
    public void registerDXDataParser(long p0, Object p1) {
        
    }
    public void init(Object p0, String p1) {
        
    }
    public DXCModel getDXCModelByID(String p0) {
        return null;
    }
    public void refresh(DXCModel p0) {
        
    }
    public void remove(String p0) {
        
    }
    public void refresh() {
        
    }
    public ContainerEngine getDxcEventBus() {
        return this;
    }
    public int getTabContentHeight() {
        return 0;
    }
    public boolean mergeData(Object p0, Object p1) {
        return false;
    }
    public Object registerEvent(String p0, String p1, DXCEventCallback p2) {
        return null;
    }
    public void insertModels(CharSequence p0, int p1, Object p2) {
        
    }
}
