// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.life): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.life;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.taobao.android.dxcontainer.IDXContainerWrapper;
import com.taobao.android.dxcontainer.loadmore.IDXContainerLoadMoreController;
import java.io.Serializable;
import mivevan.android.location.LocationVO;

public interface EngineMainLoadMoreListener {

    default Object getActivity() {
        return null;
    }
    default Context getContext() {
        return null;
    }
    default void trackPageLoad() {
        
    }
    default Object getArguments() {
        return null;
    }
    String getPageName();
    void onActivityResult(int p0, int p1, Intent p2);
    void onCreate(Bundle p0);
    View onCreateView(LayoutInflater p0, ViewGroup p1, Bundle p2);
    void onDestroy();
    void onLoadMore(IDXContainerLoadMoreController p0);
    void onPause();
    void onResume();
    default void onStart() {
        
    }
    void onStop();
    void onViewCreated(View p0, Bundle p1);
    boolean skipTrack();
    String getPageSpmCnt();
    String getPageUrl();
    boolean isEnableLoadMore();
    boolean isShowBottomView();
    default void doRefreshAction() {
        
    }
    default void onAutoSized(Context p0, Configuration p1) {
        
    }
    default void onHomeTabReselected(int p0, boolean p1) {
        
    }
    default void onHomeTabSelected(int p0, int p1, boolean p2) {
        
    }
    default void onLocationChange(LocationVO p0) {
        
    }
    default void onLocationFailed(int p0, String p1) {
        
    }
    default void onTabReselected() {
        
    }
    default void onTabSelected() {
        
    }
    default void onTabUnselected() {
        
    }
    default boolean isTabFragmentAsPage() {
        return false;
    }
    default void onThemeUpdate() {
        
    }
    default EngineMainLoadMoreListener getInstance() {
        return null;
    }
    default void register(EngineMainLoadMoreListener p0) {
        
    }
    default void unregister(EngineMainLoadMoreListener p0) {
        
    }
    default void setIgnoreTagForExposureView(IDXContainerWrapper p0) {
        
    }
    default void clearIgnoreTagForExposureView(IDXContainerWrapper p0) {
        
    }
    default void onDestTabUnselected() {
        
    }
    default void onDestTabSelected() {
        
    }
    default void inject(Context p0, Serializable p1) {
        
    }
}
