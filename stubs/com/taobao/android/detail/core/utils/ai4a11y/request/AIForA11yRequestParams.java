// Stand-in for the item-detail SDK (com.taobao.android.detail.core.utils.ai4a11y.request): the parameters of the item-description analysis call.
package com.taobao.android.detail.core.utils.ai4a11y.request;

import com.taobao.android.detail.core.request.desc.DescMtopStaticRequestParams;

public class AIForA11yRequestParams {
    /** The item and its description module parameters; null when the page gave no description parameters. */
    public AIForA11yRequestParamsContent paramsContent;

    public AIForA11yRequestParams() {
    }

    public AIForA11yRequestParams(DescMtopStaticRequestParams descParams, String itemId, String itemTitle) {
        if (descParams != null) {
            paramsContent = new AIForA11yRequestParamsContent(descParams, itemId, itemTitle);
        }
    }
}
