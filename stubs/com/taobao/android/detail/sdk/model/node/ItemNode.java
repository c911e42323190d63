// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.model.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.model.node;

import java.util.List;

public class ItemNode {
    public List<String> images;
    public String itemId;
}
