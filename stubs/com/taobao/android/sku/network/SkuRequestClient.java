// Stand-in for the Taobao SDK package com.taobao.android.sku.network (com.taobao.android.sku.network): only the members the app calls; no service behind it.
package com.taobao.android.sku.network;

import android.content.Context;
import com.taobao.android.sku.autotest.mtop.ATAddCaseParams;
import com.taobao.android.sku.autotest.mtop.ATGetCasesFromTaskParams;
import com.taobao.android.sku.autotest.mtop.ATSubmitTaskParams;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class SkuRequestClient {
    public SkuRequestClient() {
    }
    public SkuRequestClient(Context p0, ATSubmitTaskParams p1) {
    }
    public SkuRequestClient(Context p0, ATGetCasesFromTaskParams p1) {
    }
    public SkuRequestClient(Context p0, ATAddCaseParams p1) {
    }

    public void setRequestMethod(Object p0) {
        
    }
    public Object setResponseListener(IRemoteBaseListener p0) {
        return null;
    }
    public void execute() {
        
    }
}
