// Stand-in for LayoutHelper from the maker's SDK (com.alibaba.android.ultron.ext.vlayout): only the members the app calls.
package com.alibaba.android.ultron.ext.vlayout;

public class LayoutHelper {
    public void x(int a0) {
    }
}
