// Stand-in for IViewHolderCreator from the maker's SDK (com.alibaba.android.ultron.vfw.viewholder): only the members the app calls.
package com.alibaba.android.ultron.vfw.viewholder;

public interface IViewHolderCreator {
    com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder create(com.alibaba.android.ultron.vfw.core.ViewEngine viewEngine);
}
