/*
 * Builds the request body content: the item id and title go into itemInfo, and the description
 * module's parameters go into hsfParams under "detailDesc".
 */
package com.taobao.android.detail.core.utils.ai4a11y.request;

import androidx.annotation.Keep;

import com.taobao.android.detail.core.request.desc.DescMtopStaticRequestParams;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AIForA11yRequestParamsContent {

    /**
     * Sent as "1" unless a caller overwrites it after construction.
     */
    public String protocolVersion = "1";

    public Map<String, Object> hsfParams;

    public Map<String, String> itemInfo;

    /**
     * 详情描述模块的请求参数
     */
    public static final String K_DETAIL_DESC = "detailDesc";

    public static final String K_ITEM_ID = "itemId";

    public static final String K_ITEM_TITLE = "itemTitle";

    public AIForA11yRequestParamsContent(DescMtopStaticRequestParams descParams, String itemId, String itemTitle) {
        itemInfo = new HashMap<>();
        itemInfo.put(K_ITEM_ID, itemId);
        itemInfo.put(K_ITEM_TITLE, itemTitle);

        hsfParams = new HashMap<>();
        // With null descParams, hsfParams stays an empty map rather than null, so it still
        // serializes as an object.
        if (descParams != null) {
            hsfParams.put(K_DETAIL_DESC, descParams.moduleDescParams);
        }
    }

}
