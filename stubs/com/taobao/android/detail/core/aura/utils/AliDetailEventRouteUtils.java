// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.utils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import java.util.Map;

public class AliDetailEventRouteUtils {
    public static Map ROUTE_TABLE;

    public static Event generateRouteEvent(DetailCoreActivity p0, Object p1, Map p2) {
        return null;
    }
}
