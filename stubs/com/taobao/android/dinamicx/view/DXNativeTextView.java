// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.view): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DXNativeTextView extends TextView {
    public DXNativeTextView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
}
