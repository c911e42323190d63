// Stand-in for the purchase page SDK (com.taobao.android.purchase.core.utils): the cache key of a purchase-page query; keeps its parameters. The SDK's rules that pick a query's domain are not available, so it has none.
package com.taobao.android.purchase.core.utils;

import android.content.Context;

import java.util.Map;

public class QueryKey {
    private final Map<String, String> params;

    public QueryKey(Context context, Map<String, String> params) {
        this.params = params;
    }

    public String getDomain() {
        return null;
    }
}
