// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.sku): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.sku;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;

/** What the sku sheet is opened with: the item's nodes, the buy count and extra data. */
public class SkuPageModel {
    public Object extras;
    public JSONObject mNewSkuCombineData;
    /** The presale node; set only for presale items. */
    public Object presaleNode;
    private final NodeBundle nodeBundle;
    private long buyNum = 1;
    private boolean childBundleItem;

    public SkuPageModel(NodeBundle nodeBundle) {
        this.nodeBundle = nodeBundle;
    }

    public NodeBundle getNodeBundle() {
        return nodeBundle;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public void setChildrecBundleItem(boolean childBundleItem) {
        this.childBundleItem = childBundleItem;
    }
}
