// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.view.adapter.main): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.view.adapter.main;

import android.app.Activity;
import com.taobao.android.detail.core.detail.popup.DefaultPopupWindowViewHolder;
import java.util.List;

public class DetailMainViewAdapter {
    public DetailMainViewAdapter() {
    }
    public DetailMainViewAdapter(Activity p0) {
    }

    public void setDefaultPopupWindowViewHolder(DefaultPopupWindowViewHolder p0) {
        
    }
    public void setDataSource(List p0) {
        
    }
    public Object getCount() {
        return null;
    }
    public Object getItem(int p0) {
        return null;
    }
    public void notifyDataSetChanged() {
        
    }
}
