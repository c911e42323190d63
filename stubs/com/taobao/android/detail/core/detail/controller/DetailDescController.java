// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.controller): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.controller;

import com.taobao.android.detail.core.detail.widget.container.IDescControllerCreator;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollChild;

public class DetailDescController {
    public void degradable(IDescControllerCreator p0, NestedScrollChild p1) {
        
    }
    public void setDescDegradeFromNative() {
        
    }
    public void onLoadData() {
        
    }

    public static class DescDegradableListener {
        public boolean onDegrade(int p0) {
            return false;
        }
    }
}
