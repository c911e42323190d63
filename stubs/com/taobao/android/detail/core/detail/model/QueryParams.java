// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.model): the page's query parameters; the stand-in is given none.
package com.taobao.android.detail.core.detail.model;

import java.util.HashMap;
import java.util.Map;

public class QueryParams {
    private final Map<String, String> params = new HashMap<>();

    /** A copy of the parameters. */
    public Map<String, String> getSnapshot() {
        return new HashMap<>(params);
    }
}
