// Stand-in for the item-detail SDK (com.taobao.android.detail.core.utils.ai4a11y.request): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.utils.ai4a11y.request;

import com.taobao.android.detail.core.request.desc.DescMtopStaticRequestParams;

public class AIForA11yRequestParams {
    public Object paramsContent;

    public AIForA11yRequestParams() {
    }
    public AIForA11yRequestParams(Object p0, String p1, String p2) {
    }
    public AIForA11yRequestParams(DescMtopStaticRequestParams p0, String p1, String p2) {
    }
}
