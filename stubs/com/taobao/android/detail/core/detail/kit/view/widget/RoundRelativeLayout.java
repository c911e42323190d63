// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.view.widget): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.view.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    public Object height;

    public RoundRelativeLayout(Context p0) {
        super(p0);
    }
}
