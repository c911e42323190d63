// Stand-in for the purchase SDK (com.taobao.android.purchase.core.bridge): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.bridge;

import com.taobao.android.purchase.core.PurchasePresenter;

public class SetInfoWebBridge {
    public SetInfoWebBridge() {
    }
    public SetInfoWebBridge(PurchasePresenter p0) {
    }
}
