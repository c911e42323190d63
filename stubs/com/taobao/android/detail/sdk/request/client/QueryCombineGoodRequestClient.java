// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.request.client): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.request.client;

import com.taobao.android.detail.sdk.request.combinegood.QueryCombineGoodRequestParams;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;

public class QueryCombineGoodRequestClient {
    public void execute(QueryCombineGoodRequestParams p0, MtopRequestListener p1, Object p2) {
        
    }
}
