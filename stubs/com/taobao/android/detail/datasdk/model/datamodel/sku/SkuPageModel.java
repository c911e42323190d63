// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.sku): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.sku;

import com.taobao.android.detail.sdk.model.node.NodeBundle;

public class SkuPageModel {
    public String extras;
    public Object mNewSkuCombineData;

    public SkuPageModel() {
    }
    public SkuPageModel(NodeBundle p0) {
    }

    public void setBuyNum(long p0) {
        
    }
    public void setChildrecBundleItem(boolean p0) {
        
    }
}
