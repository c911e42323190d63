// Stand-in for AbsViewHolder from the maker's SDK (com.alibaba.android.ultron.vfw.viewholder): only the members the app calls.
package com.alibaba.android.ultron.vfw.viewholder;

public class AbsViewHolder {
    public Object mEngine;
    public AbsViewHolder() {
    }
    public AbsViewHolder(com.alibaba.android.ultron.vfw.core.ViewEngine a0) {
    }
    public android.view.View onCreateView(android.view.ViewGroup viewGroup) {
        return null;
    }
    public void onBindData(com.taobao.android.ultron.common.model.IDMComponent idmComponent) {
    }
}
