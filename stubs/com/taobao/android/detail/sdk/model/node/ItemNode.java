// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.model.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.model.node;

public class ItemNode {
    public Object images;
    public String itemId;
}
