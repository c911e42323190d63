// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.mainpic.render.scroll): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.mainpic.render.scroll;

/** Told how far the detail page's inner list has scrolled. */
public interface AliSDetailInsideScrollListener {
    void onInsideScroll(int dx, int dy, float offset);

    void onRecyclerViewHeightChanged(int height);
}
