// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.page.scroll): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.page.scroll;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class AbsAliDetailPageScrollManager {
    public AbsAliDetailPageScrollManager getScrollListener() {
        return this;
    }
    public int getItemOffsetY(String p0) {
        return 0;
    }
    public void setItemHeight(String p0, View p1) {
        
    }
    public void onScrollStateChanged(RecyclerView p0, int p1) {
        
    }
    public void onScrolled(RecyclerView p0, int p1, int p2) {
        
    }
}
