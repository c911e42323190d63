// Stand-in for the Taobao SDK package com.taobao.android.sku.autotest.mtop (com.taobao.android.sku.autotest.mtop): only the members the app calls; no service behind it.
package com.taobao.android.sku.autotest.mtop;

public class ATGetCasesFromTaskParams {
    public ATGetCasesFromTaskParams() {
    }
    public ATGetCasesFromTaskParams(String p0) {
    }
}
