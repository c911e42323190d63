// Stand-in for the item-detail SDK (com.taobao.android.detail.core.event.basic): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.event.basic;

import com.taobao.android.trade.event.Event;

public class DetailLocatorEvent extends Event {
    public DetailLocatorEvent() {
    }
    public DetailLocatorEvent(Object p0) {
    }
}
