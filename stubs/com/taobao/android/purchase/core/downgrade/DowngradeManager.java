// Stand-in for the purchase SDK (com.taobao.android.purchase.core.downgrade): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.downgrade;

import com.taobao.android.purchase.core.PurchasePresenter;

public class DowngradeManager {
    public boolean needDowngrade(String p0) {
        return false;
    }
    public void notifyPurchaseDowngrade(PurchasePresenter p0, Object p1) {
        
    }
    public void notifyPurchaseUndowngrade(PurchasePresenter p0) {
        
    }
}
