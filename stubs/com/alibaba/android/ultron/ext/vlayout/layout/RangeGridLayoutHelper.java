// Stand-in for RangeGridLayoutHelper from the maker's SDK (com.alibaba.android.ultron.ext.vlayout.layout): only the members the app calls.
package com.alibaba.android.ultron.ext.vlayout.layout;

public class RangeGridLayoutHelper extends BaseLayoutHelper {
    public RangeGridLayoutHelper() {
    }
    public RangeGridLayoutHelper(int a0) {
    }
    public void b0(Object a0) {
    }
}
