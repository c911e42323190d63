// Stand-in for LayoutManagerHelper from the maker's SDK (com.alibaba.android.vlayout): only the members the app calls.
package com.alibaba.android.vlayout;

public class LayoutManagerHelper {
    public void measureChildWithMargins(android.view.View a0, int a1, int a2) {
    }
}
