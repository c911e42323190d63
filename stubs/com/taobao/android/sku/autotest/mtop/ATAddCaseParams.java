// Stand-in for the Taobao SDK package com.taobao.android.sku.autotest.mtop (com.taobao.android.sku.autotest.mtop): only the members the app calls; no service behind it.
package com.taobao.android.sku.autotest.mtop;

public class ATAddCaseParams {
    public ATAddCaseParams() {
    }
    public ATAddCaseParams(String p0) {
    }
}
