// Stand-in for the DX container SDK (com.taobao.android.container): only the members the app calls; no service behind it.
package com.taobao.android.container;

import android.widget.FrameLayout;

public class DXCRootView extends FrameLayout {
    public DXCRootView(Object p0) {
        super((android.content.Context) null);
    }
}
