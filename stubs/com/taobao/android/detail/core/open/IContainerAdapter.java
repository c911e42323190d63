// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open;

import com.taobao.android.detail.datasdk.linkage.AbsDetailMessageChannel;

public class IContainerAdapter {
    public AbsDetailMessageChannel getMessageChannel(String p0) {
        return null;
    }
    public void notifyDataSetChanged() {
        
    }
}
