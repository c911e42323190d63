// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.widget): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.widget;

import android.database.DataSetObserver;

public class BaseSideBarAdapter<T> {
    public void notifyDataSetChanged() {
        
    }
    public void unregisterDataSetObserver(DataSetObserver p0) {
        
    }
    public void registerDataSetObserver(DataSetObserver p0) {
        
    }
    public int getCount() {
        return 0;
    }
    public String getItemTitle(int p0) {
        return null;
    }
    public T getItem(int p0) {
        return null;
    }
}
