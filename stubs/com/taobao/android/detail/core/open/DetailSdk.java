// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open;

public class DetailSdk {
    public void registerContainerAdapter(IContainerAdapter p0) {
        
    }
    public void unRegisterContainerAdapter(IContainerAdapter p0) {
        
    }
}
