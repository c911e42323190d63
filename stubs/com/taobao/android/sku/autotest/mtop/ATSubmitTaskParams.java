// Stand-in for the Taobao SDK package com.taobao.android.sku.autotest.mtop (com.taobao.android.sku.autotest.mtop): only the members the app calls; no service behind it.
package com.taobao.android.sku.autotest.mtop;

public class ATSubmitTaskParams {
    public ATSubmitTaskParams() {
    }
    public ATSubmitTaskParams(String p0, Object p1) {
    }
}
