// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.model.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.model.node;

import java.util.HashMap;

public class NodeBundle {
    public Object skuBaseNode;
    public Object skuCoreNode;
    public Object itemNode;

    public NodeBundle() {
    }
    public NodeBundle(HashMap p0) {
    }

    public static Object makeStoreKey(String p0, Class p1) {
        return null;
    }
}
