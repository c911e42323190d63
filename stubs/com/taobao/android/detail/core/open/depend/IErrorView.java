// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open.depend): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open.depend;

import android.view.View;

public class IErrorView extends View {
    public IErrorView() {
        super((android.content.Context) null);
    }
}
