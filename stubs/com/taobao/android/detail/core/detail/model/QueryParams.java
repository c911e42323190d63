// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.model): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.model;

public class QueryParams {
    public Object getSnapshot() {
        return null;
    }
}
