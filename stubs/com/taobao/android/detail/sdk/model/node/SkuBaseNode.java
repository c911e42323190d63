// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.model.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.model.node;

import java.util.List;

/** An item's skus: each sku id with its property path ("pid:vid;pid:vid"). */
public class SkuBaseNode {
    public List<SkuIdPropPath> skus;

    public static class SkuIdPropPath {
        public String skuId;
        public String propPath;
    }
}
