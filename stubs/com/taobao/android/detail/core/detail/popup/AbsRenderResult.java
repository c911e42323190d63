// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.popup): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.popup;

import android.view.View;
import com.taobao.android.detail.core.open.IContainerAdapter;

public class AbsRenderResult {
    public IContainerAdapter getContainerAdapter() {
        return null;
    }
    public View getView() {
        return null;
    }
}
