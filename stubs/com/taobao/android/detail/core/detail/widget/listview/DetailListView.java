// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.widget.listview): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.widget.listview;

import android.content.Context;
import android.view.View;
import com.taobao.android.detail.core.detail.kit.view.adapter.main.DetailMainViewAdapter;

public class DetailListView extends View {
    public DetailListView(Context p0) {
        super(p0);
    }

    public void setDivider(Object p0) {
        
    }
    public void setDividerHeight(int p0) {
        
    }
    public void setDescendantFocusability(int p0) {
        
    }
    public void reset() {
        
    }
    public void setAdapter(DetailMainViewAdapter p0) {
        
    }

    public static class OnScrollYDistanceChangeListener {
    }
}
