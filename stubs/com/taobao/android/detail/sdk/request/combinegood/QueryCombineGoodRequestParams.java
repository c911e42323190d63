// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.request.combinegood): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.request.combinegood;

public class QueryCombineGoodRequestParams {
    public QueryCombineGoodRequestParams() {
    }
    public QueryCombineGoodRequestParams(String p0) {
    }
}
