// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.node;

public class NodeBundle {
    public NodeBundle() {
    }
    public NodeBundle(Object p0) {
    }

    public Object getRootData() {
        return null;
    }
    public int getDataStatus() {
        return 0;
    }
}
