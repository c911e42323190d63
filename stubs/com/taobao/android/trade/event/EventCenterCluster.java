// Stand-in for the trade SDK (com.taobao.android.trade.event): only the members the app calls; no service behind it.
package com.taobao.android.trade.event;

import android.content.Context;
import com.taobao.android.detail.core.event.basic.DetailLocatorEvent;
import com.taobao.android.detail.datasdk.event.sku.OpenSkuEvent;

public class EventCenterCluster {
    public static EventCenter getInstance(Context p0) {
        return null;
    }
    public static void post(Context p0, OpenSkuEvent p1) {
        
    }
    public void postEvent(Event p0) {
        
    }
    public void postEvent(DetailLocatorEvent p0) {
        
    }
}
