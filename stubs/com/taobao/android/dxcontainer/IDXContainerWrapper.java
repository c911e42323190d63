// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

import android.view.MotionEvent;
import android.view.ViewGroup;

public interface IDXContainerWrapper {

    default void setBackgroundColor(int p0) {
        
    }
    default void onPageDisAppear() {
        
    }
    default void setFocusable(boolean p0) {
        
    }
    default void setFocusableInTouchMode(boolean p0) {
        
    }
    default void addView(Object p0, int p1, int p2) {
        
    }
    default void addView(Object p0, Object p1) {
        
    }
    void setRoot(ViewGroup p0);
    void setTopHeight(int p0);
    void setDXContainerExposeManager(DXContainerExposeManager p0);
    void setCurrentChild(ViewGroup p0);
    boolean dispatchTouchEvent(MotionEvent p0);
    void onLayout(boolean p0, int p1, int p2, int p3, int p4);
}
