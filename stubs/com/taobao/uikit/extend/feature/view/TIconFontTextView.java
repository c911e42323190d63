// Stand-in for the Taobao UI kit (com.taobao.uikit.extend.feature.view): only the members the app calls; no service behind it.
package com.taobao.uikit.extend.feature.view;

import android.widget.TextView;

public class TIconFontTextView extends TextView {
    public TIconFontTextView() {
        super((android.content.Context) null);
    }
}
