// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.mainpic.render.scroll): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.mainpic.render.scroll;

public class BaseAliDetailInsideScrollListener implements AliSDetailInsideScrollListener {
    @Override
    public void onInsideScroll(int p0, int p1, float p2) {
        
    }
    @Override
    public void onRecyclerViewHeightChanged(int p0) {
        
    }
}
