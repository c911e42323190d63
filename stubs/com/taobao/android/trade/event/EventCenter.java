// Stand-in for the trade SDK (com.taobao.android.trade.event): only the members the app calls; no service behind it.
package com.taobao.android.trade.event;

import com.taobao.android.detail.datasdk.event.sku.SkuChoiceChangedEvent;

public class EventCenter {
    public void postEvent(Event p0) {
        
    }
    public void postEvent(SkuChoiceChangedEvent p0) {
        
    }
}
