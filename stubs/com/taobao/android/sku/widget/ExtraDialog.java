// Stand-in for the Taobao SDK package com.taobao.android.sku.widget (com.taobao.android.sku.widget): only the members the app calls; no service behind it.
package com.taobao.android.sku.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ExtraDialog extends Dialog {

    public ExtraDialog(Context p0) {
        super(p0);
    }
    public ExtraDialog(Context p0, int p1) {
        super(p0, p1);
    }
    public ExtraDialog(Context p0, boolean p1, Object p2) {
        super(p0);
    }

    public void showDialog(View p0, int p1, int p2, int p3, int p4, int p5, int p6) {
        
    }
    public void initWindow(int p0, int p1, int p2, int p3, int p4, int p5) {
        
    }
}
