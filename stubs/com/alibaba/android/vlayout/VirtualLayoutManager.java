// Stand-in for VirtualLayoutManager from the maker's SDK (com.alibaba.android.vlayout): only the members the app calls.
package com.alibaba.android.vlayout;

public class VirtualLayoutManager {
    public void findLastVisibleItemPosition() {
    }
    public int findLastCompletelyVisibleItemPosition() {
        return 0;
    }
    public int findFirstCompletelyVisibleItemPosition() {
        return 0;
    }
    public int findFirstVisibleItemPosition() {
        return 0;
    }
}
