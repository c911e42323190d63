// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.model.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.model.node;

public class SkuBaseNode {

    public static class SkuIdPropPath {
        public Object propPath;
    }
}
