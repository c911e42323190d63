// Stand-in for the Taobao UI kit (com.taobao.uikit.extend.feature.view): only the members the app calls; no service behind it.
package com.taobao.uikit.extend.feature.view;

import android.widget.TextView;

public class TPriceTextView extends TextView {
    public TPriceTextView() {
        super((android.content.Context) null);
    }

    public void setPrice(float p0) {
        
    }
}
