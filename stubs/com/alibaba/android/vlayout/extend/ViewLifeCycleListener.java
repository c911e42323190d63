// Stand-in for ViewLifeCycleListener from the maker's SDK (com.alibaba.android.vlayout.extend): only the members the app calls.
package com.alibaba.android.vlayout.extend;

public interface ViewLifeCycleListener {
    void a(android.view.View itemView, com.tmall.wireless.tangram3.structure.BaseCell cell, int position);
    void c(com.tmall.wireless.tangram3.dataparser.concrete.Card card, int offset, int fixOffset);
    void onAppearing(android.view.View view);
    void onAppeared(android.view.View view);
    void onDisappearing(android.view.View view);
    void onDisappeared(android.view.View view);
}
