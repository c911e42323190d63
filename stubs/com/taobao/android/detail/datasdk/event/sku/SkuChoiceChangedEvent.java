// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.event.sku): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.event.sku;

public class SkuChoiceChangedEvent {
    public Object selectdTitle;

    public SkuChoiceChangedEvent() {
    }
    public SkuChoiceChangedEvent(Object p0) {
    }
}
