// Stand-in for ISubscriber from the maker's SDK (com.alibaba.android.ultron.trade.event.base): only the members the app calls.
package com.alibaba.android.ultron.trade.event.base;

/** Handles the trade events registered under one event type. */
public interface ISubscriber {
    void handleEvent(TradeEvent event);
}
