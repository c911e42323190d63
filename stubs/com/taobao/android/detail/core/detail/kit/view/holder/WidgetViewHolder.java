// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.view.holder): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.view.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class WidgetViewHolder<T> {
    /** A detail page's holders live in its activity. */
    public Activity mContext;
    protected T mViewModel;

    public WidgetViewHolder(Context context) {
        mContext = (Activity) context;
    }

    protected View getView(Context p0, ViewGroup p1) {
        return null;
    }
    public void onDestroy() {
        
    }
    protected void fillData(T p0) {
        
    }
}
