// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.event.title): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.event.title;

import com.taobao.android.trade.event.Event;

public class ShareEvent extends Event {
    public ShareEvent() {
    }
    public ShareEvent(Object p0) {
    }
}
