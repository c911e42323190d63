// Stand-in for CellSupport from the maker's SDK (com.tmall.wireless.tangram3.support): only the members the app calls.
package com.tmall.wireless.tangram3.support;

public class CellSupport {
    public boolean b(com.tmall.wireless.tangram3.structure.BaseCell cell) {
        return false;
    }
    public void a(com.tmall.wireless.tangram3.structure.BaseCell cell, android.view.View view) {
    }
    public void e(com.tmall.wireless.tangram3.structure.BaseCell cell, android.view.View view) {
    }
    public void f(com.tmall.wireless.tangram3.structure.BaseCell cell, android.view.View view) {
    }
    public void c(com.tmall.wireless.tangram3.structure.BaseCell cell, android.view.View view, Exception e) {
    }
    public void d(String errorMsg, Exception e) {
    }
}
