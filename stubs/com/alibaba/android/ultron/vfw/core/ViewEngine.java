// Stand-in for ViewEngine from the maker's SDK (com.alibaba.android.ultron.vfw.core): only the members the app calls.
package com.alibaba.android.ultron.vfw.core;

public class ViewEngine {
    public ViewEngine() {
    }
    public ViewEngine(android.content.Context a0) {
    }
    public androidx.recyclerview.widget.RecyclerView getRecyclerView() {
        return null;
    }
    public com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter getAdapter() {
        return null;
    }
    public Object getContext() {
        return null;
    }
    public <T> T getService(Class<T> a0) {
        return null;
    }
    public void registerViewHolderCreator(String a0, com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator a1) {
    }
}
