// Stand-in for the DX container SDK (com.taobao.android.container): only the members the app calls; no service behind it.
package com.taobao.android.container;

import android.view.ViewGroup;

public interface IContainerWrapper {

    default void addView(Object p0) {
        
    }
    void setTopHeight(int p0);
    void setCurrentChild(ViewGroup p0);
    void setRoot(ViewGroup p0);
}
