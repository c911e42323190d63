// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.event.sku): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.event.sku;

import com.taobao.android.trade.event.Event;

public class SkuChoiceChangedEvent extends Event {
    public Object selectdTitle;

    public SkuChoiceChangedEvent() {
    }
    public SkuChoiceChangedEvent(Object p0) {
    }
}
