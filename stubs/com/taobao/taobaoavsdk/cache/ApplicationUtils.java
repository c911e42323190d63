// Stand-in for the AV media SDK (com.taobao.taobaoavsdk.cache): only the members the app calls; no service behind it.
package com.taobao.taobaoavsdk.cache;

import com.taobao.android.purchase.core.PurchasePresenter;

public class ApplicationUtils {
    public static PurchasePresenter d() {
        return null;
    }
}
