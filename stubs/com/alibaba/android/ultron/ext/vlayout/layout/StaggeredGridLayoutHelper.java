// Stand-in for StaggeredGridLayoutHelper from the maker's SDK (com.alibaba.android.ultron.ext.vlayout.layout): only the members the app calls.
package com.alibaba.android.ultron.ext.vlayout.layout;

public class StaggeredGridLayoutHelper extends BaseLayoutHelper {
    public void h0(Object a0) {
    }
    public void f0(Object a0) {
    }
    public void g0(int a0) {
    }
}
