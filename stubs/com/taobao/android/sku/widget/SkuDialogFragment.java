// Stand-in for the Taobao SDK package com.taobao.android.sku.widget (com.taobao.android.sku.widget): only the members the app calls; no service behind it.
package com.taobao.android.sku.widget;

import android.app.Dialog;

public class SkuDialogFragment {

    public void initWindow(int p0, int p1, int p2, int p3, int p4, int p5) {
        
    }
    public void setupDialog(Dialog p0, int p1) {
        
    }
}
