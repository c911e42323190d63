// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter;

import java.util.List;

public class ViewModeInterceptor {
    public boolean interceptMainViewModel(List p0) {
        return false;
    }
}
