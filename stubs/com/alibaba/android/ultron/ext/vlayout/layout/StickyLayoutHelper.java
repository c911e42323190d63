// Stand-in for StickyLayoutHelper from the maker's SDK (com.alibaba.android.ultron.ext.vlayout.layout): only the members the app calls.
package com.alibaba.android.ultron.ext.vlayout.layout;

public class StickyLayoutHelper extends BaseLayoutHelper {
    public void a0(Object a0) {
    }
}
