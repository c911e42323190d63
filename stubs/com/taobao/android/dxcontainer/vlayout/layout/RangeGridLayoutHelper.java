// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.vlayout.layout): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.vlayout.layout;

public class RangeGridLayoutHelper {
    public RangeGridLayoutHelper() {
    }
    public RangeGridLayoutHelper(int p0) {
    }

    public void setItemCount(int p0) {
        
    }
    public void b0(Object p0) {
        
    }
}
