// Stand-in for the purchase SDK (com.taobao.android.purchase.core.view): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.view;

import com.taobao.android.dinamicx.DXRemoteTimeInterface;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.purchase.core.dinamcX.constructor.TradeCountDownConstructor;
import java.util.ArrayList;
import java.util.List;

public class ViewManager {
    public ViewManager() {
    }
    public ViewManager(PurchasePresenter p0) {
    }

    public void initView() {
        
    }
    public void setMarkType(int p0) {
        
    }
    public void v2registerDinamicXView(String p0, TradeCountDownConstructor p1) {
        
    }
    public void setCustomContentView(int p0) {
        
    }
    public void v3RegisterDinamicXParser(long p0, Object p1) {
        
    }
    public void v3RegisterDinamicXView(long p0, Object p1) {
        
    }
    public void registerViewHolderCreator(String p0, String p1) {
        
    }
    public void refreshCurrentContainer() {
        
    }
    public boolean getRecyclerView() {
        return false;
    }
    public ViewManager getViewEngine() {
        return this;
    }
    public void refresh() {
        
    }
    public Object getFooterLayout() {
        return null;
    }
    public int findFirstVisibleItemPosition() {
        return 0;
    }
    public void registerService(Class p0, PurchasePresenter p1) {
        
    }
    public ViewManager getDinamicXEngineManager() {
        return this;
    }
    public void refreshComponents(ArrayList p0) {
        
    }
    public void refreshComponents(List p0) {
        
    }
    public ViewManager b() {
        return this;
    }
    public ViewManager getEngine() {
        return this;
    }
    public void registerNotificationListener(IDXNotificationListener p0) {
        
    }
    public void unRegisterNotificationListener(IDXNotificationListener p0) {
        
    }
    public void registerDXRemoteTimeImpl(DXRemoteTimeInterface p0) {
        
    }
}
