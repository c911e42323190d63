// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.request.combinegood): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.request.combinegood;

import java.util.List;
import java.util.Map;

public class QueryCombineGoodListResult {
    public Map bundleSkuMap;
    public List bundleItemList;
    public CharSequence cartText;
    public CharSequence buyText;
    public com.alibaba.fastjson.JSONObject mOriginalMtopData;
}
