// Stand-in for the trade SDK (com.taobao.android.trade.event): a page's event bus; no subscriber registers with it here, so a posted event reaches no one.
package com.taobao.android.trade.event;

public class EventCenter {
    public void postEvent(Event event) {
    }
}
