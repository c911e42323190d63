// Stand-in for the DX container SDK (com.taobao.android.container.vlayout.layout): only the members the app calls; no service behind it.
package com.taobao.android.container.vlayout.layout;

public class MarginLayoutHelper {
    public int getMarginTop() {
        return 0;
    }
    public Object getPaddingTop() {
        return null;
    }
    public int getItemCount() {
        return 0;
    }
    public void G(int p0, int p1, int p2, int p3) {
        
    }
    public void L(int p0, int p1, int p2, int p3) {
        
    }
}
