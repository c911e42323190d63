// Stand-in for the item-detail SDK (com.taobao.android.detail.core.request): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.request;

import com.taobao.android.detail.core.utils.ai4a11y.request.AIForA11yStructure;

public class RequestListener {
    public void onFailure(Object p0) {
        
    }
    public void onSuccess(AIForA11yStructure p0) {
        
    }
    public RequestListener get() {
        return this;
    }
}
