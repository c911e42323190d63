// Stand-in for TradeEventHandler from the maker's SDK (com.alibaba.android.ultron.trade.event): only the members the app calls.
package com.alibaba.android.ultron.trade.event;

import com.alibaba.android.ultron.trade.event.base.ISubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.IPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The trade page's event bus: subscribers are registered under an event type, events are built
 * for the presenter and handed to every subscriber of their type.
 */
public class TradeEventHandler {
    private final IPresenter presenter;
    private final Map<String, List<ISubscriber>> subscribers = new HashMap<>();
    private TradeEvent pendingEvent;

    public TradeEventHandler(IPresenter presenter) {
        this.presenter = presenter;
    }

    /** Registers a subscriber for an event type, after those already there. */
    public void a(String eventType, ISubscriber subscriber) {
        if (eventType == null || subscriber == null) {
            return;
        }
        List<ISubscriber> list = subscribers.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(eventType, list);
        }
        list.add(subscriber);
    }

    /** Registers a subscriber as the only one of its event type. */
    public void i(String eventType, ISubscriber subscriber) {
        subscribers.remove(eventType);
        a(eventType, subscriber);
    }

    /** A new event of this page. */
    public TradeEvent c() {
        return new TradeEvent(presenter, presenter == null ? null : presenter.getContext());
    }

    public TradeEvent buildTradeEvent() {
        return c();
    }

    /** Hands the event to each subscriber of its type; false when none is registered. */
    public boolean f(TradeEvent event) {
        if (event == null) {
            return false;
        }
        List<ISubscriber> list = subscribers.get(event.d());
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ISubscriber subscriber : new ArrayList<>(list)) {
            subscriber.handleEvent(event);
        }
        return true;
    }

    public boolean dispatchEvent(TradeEvent event) {
        return f(event);
    }

    /** Keeps the event that is waiting for the user (an open popup), until the next one. */
    public void k(TradeEvent event) {
        pendingEvent = event;
    }
}
