// Stand-in for the purchase SDK (com.taobao.android.purchase.core.event): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.event;

import java.util.Map;

public class PurchaseEventSubscribeUtil {
    public static Map getEventsToSubscribe() {
        return null;
    }
}
