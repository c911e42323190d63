// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.linkage): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.linkage;

public class AbsDetailMessageChannel {
    public void onMessage(Object p0) {
        
    }
}
