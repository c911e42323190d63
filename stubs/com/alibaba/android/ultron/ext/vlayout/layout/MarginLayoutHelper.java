// Stand-in for MarginLayoutHelper from the maker's SDK (com.alibaba.android.ultron.ext.vlayout.layout): only the members the app calls.
package com.alibaba.android.ultron.ext.vlayout.layout;

public class MarginLayoutHelper extends com.alibaba.android.ultron.ext.vlayout.LayoutHelper {
    public void G(int a0, int a1, int a2, int a3) {
    }
    public void L(int a0, int a1, int a2, int a3) {
    }
}
