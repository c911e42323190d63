// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.request;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopRequestListener<T> {
    public void onSuccess(T p0) {
        
    }
    public void onFailure(MtopResponse p0) {
        
    }
}
