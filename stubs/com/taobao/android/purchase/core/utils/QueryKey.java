// Stand-in for the purchase SDK (com.taobao.android.purchase.core.utils): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.utils;

import java.util.Map;

public class QueryKey {
    public QueryKey() {
    }
    public QueryKey(Object p0, Map p1) {
    }

    public Object getDomain() {
        return null;
    }
}
