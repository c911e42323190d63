// Stand-in for the item-detail SDK (com.taobao.android.detail.core.event.title): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.event.title;

import com.taobao.android.trade.event.Event;

public class TitleLongClickEvent extends Event {
    public Object anchor;
    public String itemId;
    public String title;
}
