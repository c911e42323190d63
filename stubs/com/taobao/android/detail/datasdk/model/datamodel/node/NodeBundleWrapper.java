// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.node;

public class NodeBundleWrapper {
    public NodeBundle nodeBundle;

    public String getItemId() {
        return null;
    }
    public String getSellerId() {
        return null;
    }
    public NativeFloatButtonNode getNativeFloatButtonNode() {
        return null;
    }
    public String getItemTitle() {
        return null;
    }
}
