// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.request;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopRequestClient<T, K> {
    public RequestListener mRequestListenerRef;

    public void execute() {
        
    }
    protected String getApiName() {
        return null;
    }
    protected String getApiVersion() {
        return null;
    }
    public void onSuccess(int p0, MtopResponse p1, BaseOutDo p2, Object p3) {
        
    }
    public void setContext(Object p0) {
        
    }
}
