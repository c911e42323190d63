// Stand-in for the DX container SDK (com.taobao.android.container.life): only the members the app calls; no service behind it.
package com.taobao.android.container.life;

import com.taobao.android.container.loadmore.IDXCLoadMoreController;

public class EngineTabLoadMoreListener {
    public void onLoadMoreWithTabIndex(int p0, IDXCLoadMoreController p1) {
        
    }
    public boolean isEnableLoadMoreWithTabIndex(int p0) {
        return false;
    }
    public boolean isShowBottomView() {
        return false;
    }
}
