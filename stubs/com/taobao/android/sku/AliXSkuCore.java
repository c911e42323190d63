// Stand-in for the Taobao SDK package com.taobao.android.sku (com.taobao.android.sku): only the members the app calls; no service behind it.
package com.taobao.android.sku;

public class AliXSkuCore {
    public static AliXSkuCore mExecutor;

    public AliXSkuCore getSkuPresenterEngine() {
        return this;
    }
    public Object execute(Runnable p0) {
        return null;
    }
    public boolean onAutoTestAfterClose() {
        return false;
    }
}
