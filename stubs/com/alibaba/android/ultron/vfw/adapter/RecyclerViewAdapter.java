// Stand-in for RecyclerViewAdapter from the maker's SDK (com.alibaba.android.ultron.vfw.adapter): only the members the app calls.
package com.alibaba.android.ultron.vfw.adapter;

public class RecyclerViewAdapter {
    public RecyclerViewAdapter() {
    }
    public RecyclerViewAdapter(Object a0) {
    }
    public java.util.List<com.taobao.android.ultron.common.model.IDMComponent> getData() {
        return null;
    }
}
