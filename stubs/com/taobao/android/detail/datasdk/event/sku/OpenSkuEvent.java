// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.event.sku): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.event.sku;

import com.taobao.android.trade.event.Event;

import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuPageModel;

public class OpenSkuEvent extends Event {
    public SkuPageModel skuPageModel;

    public OpenSkuEvent() {
    }
    public OpenSkuEvent(String p0) {
    }
}
