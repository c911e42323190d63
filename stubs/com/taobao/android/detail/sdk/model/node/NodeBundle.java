// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.model.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.model.node;

/** An item's nodes as the sku model reads them. */
public class NodeBundle {
    public SkuBaseNode skuBaseNode;
    public SkuCoreNode skuCoreNode;
    public ItemNode itemNode;
}
