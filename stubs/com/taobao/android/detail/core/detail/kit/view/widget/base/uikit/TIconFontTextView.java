// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.view.widget.base.uikit): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.view.widget.base.uikit;

import android.widget.TextView;

public class TIconFontTextView extends TextView {
    public TIconFontTextView() {
        super((android.content.Context) null);
    }
}
