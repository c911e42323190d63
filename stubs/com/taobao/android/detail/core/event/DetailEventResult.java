// Stand-in for the item-detail SDK (com.taobao.android.detail.core.event): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.event;

import com.taobao.android.trade.event.EventResult;

public class DetailEventResult {
    public static EventResult FAILURE;
    public static EventResult SUCCESS;
}
