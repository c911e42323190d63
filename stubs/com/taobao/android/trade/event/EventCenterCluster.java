// Stand-in for the trade SDK (com.taobao.android.trade.event): one event bus per page.
package com.taobao.android.trade.event;

import android.content.Context;
import java.util.Map;
import java.util.WeakHashMap;

public class EventCenterCluster {
    private static final Map<Context, EventCenter> CENTERS = new WeakHashMap<>();

    public static synchronized EventCenter getInstance(Context context) {
        EventCenter center = CENTERS.get(context);
        if (center == null) {
            center = new EventCenter();
            CENTERS.put(context, center);
        }
        return center;
    }
    public static void post(Context context, Event event) {
        getInstance(context).postEvent(event);
    }
}
