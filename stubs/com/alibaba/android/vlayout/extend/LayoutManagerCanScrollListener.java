// Stand-in for LayoutManagerCanScrollListener from the maker's SDK (com.alibaba.android.vlayout.extend): only the members the app calls.
package com.alibaba.android.vlayout.extend;

public interface LayoutManagerCanScrollListener {
    boolean canScrollVertically();
    boolean canScrollHorizontally();
}
