/*
 * Routes card events to registered listeners, using bit masks to pick which listeners get each
 * event. getInstance creates one shared instance on first use. destroy clears that instance's list
 * and drops it, so the next getInstance starts with no registrations. Each registration stores an
 * event-type mask, and an event reaches every entry whose mask shares at least one bit with the
 * event type. Masks can be narrowed bit by bit, and an entry leaves the list once its mask reaches
 * zero. The view-based dispatch only reaches entries that were registered with an emitter.
 */
package com.taobao.taolive.uikit.livecard;

import android.view.View;

import com.taobao.taolive.uikit.taolivedinamic.TBLiveEventEmitterInterface;

import java.util.ArrayList;

public class LiveEventCenter {
    private ArrayList<EventCallback> mEventCallbacks = new ArrayList<>();
    private static LiveEventCenter mInstance;
    
    /**
     * One registration. Registering the same listener twice adds two entries, so that listener is
     * called twice for each matching event.
     */
    class EventCallback {
        int eventType;
        EventListener listener;
        TBLiveEventEmitterInterface eventEmitter;
    }

    private LiveEventCenter() {

    }

    public static void destroy() {
        if (mInstance != null) {
            mInstance.removeAllEventListeners();
        }
        mInstance = null;
    }

    public static LiveEventCenter getInstance() {
        if (mInstance == null) {
            mInstance = new LiveEventCenter();
        }
        return mInstance;
    }

    public void registeEventListener(int type, EventListener listener) {
        if (listener == null || mEventCallbacks == null) {
            return;
        }
        EventCallback item = new EventCallback();
        item.listener = listener;
        item.eventType = type;
        mEventCallbacks.add(item);
    }

    /**
     * Same as the two-argument form, but also stores the emitter. Only entries stored this way can
     * receive the view-based informListenersOnCardEvent.
     */
    public void registeEventListener(int type, EventListener listener, TBLiveEventEmitterInterface eventEmitter) {
        if (listener == null || mEventCallbacks == null) {
            return;
        }
        EventCallback item = new EventCallback();
        item.listener = listener;
        item.eventType = type;
        if (eventEmitter != null) {
            item.eventEmitter = eventEmitter;
        }
        mEventCallbacks.add(item);
    }

    /**
     * Clears the given bits from this listener's entries and keeps all other bits. Example: an
     * entry with mask 6 (bits 2 and 4) unregistered with type 2 becomes 6 & ~2 = 4 and stays in
     * the list. A later call with type 4 leaves 0 and removes it. Listeners are matched by
     * identity, not equals.
     */
    public void unregisteEventByType(int type, EventListener listener) {
        if (mEventCallbacks == null) {
            return;
        }
        // Walking from the end means a removal only shifts entries that have already been visited,
        // so no entry is skipped.
        for (int i = mEventCallbacks.size() - 1; i >= 0; i--) {
            EventCallback item = mEventCallbacks.get(i);
            if (item != null && ((type & item.eventType) != 0)) {
                if (listener == item.listener) {
                    item.eventType = item.eventType & (~type);
                    if (item.eventType == 0) {
                        // remove
                        mEventCallbacks.remove(item);
                    }
                }
            }
        }
    }

    public void removeAllEventListeners() {
        if (mEventCallbacks != null) {
            mEventCallbacks.clear();
        }
    }

    /**
     * Does the same bit clearing as unregisteEventByType, but for every listener at once. Entries
     * whose mask reaches zero are dropped.
     */
    public void removeEventListener(int type) {
        if (mEventCallbacks == null) {
            return;
        }
        
        for (int i = mEventCallbacks.size() - 1; i >= 0; i--) {
            EventCallback item = mEventCallbacks.get(i);
            if (item != null && ((type & item.eventType) != 0)) {
                item.eventType = item.eventType & (~type);
                if (item.eventType == 0) {
                    // remove
                    mEventCallbacks.remove(item);
                }
            }
        }
    }

    /**
     * Removes every entry for this listener, whatever its mask, by reference comparison. Iterating
     * backward keeps removals from skipping entries.
     */
    public void removeListener(EventListener listener) {
        if (mEventCallbacks == null) {
            return;
        }
        for (int i = mEventCallbacks.size() - 1; i >= 0; i--) {
            EventCallback item = mEventCallbacks.get(i);
            if (item != null) {
                if (listener == item.listener) {
                    // remove
                    mEventCallbacks.remove(item);
                }
            }
        }
    }

    /**
     * Each matching entry gets its own new LiveEvent carrying the full type passed in, not only
     * the bits that matched. Example: type 3 reaching an entry with mask 2 delivers LiveEvent(3).
     */
    public void informListenersOnCardEvent(int type) {
        if (mEventCallbacks == null) {
            return;
        }
        for (int i = 0; i < mEventCallbacks.size(); i++) {
            EventCallback item = mEventCallbacks.get(i);
            if (item == null) {
                continue;
            }
            if ((type & item.eventType) != 0) {
                if (item.listener != null) {
                    item.listener.onLiveCardEvent(new LiveEvent(type));
                }
            }
        }
    }

    /**
     * Adds two conditions to the mask match: the entry must have an emitter, and that emitter's
     * hasSubView must accept the view. Entries registered without an emitter never get these
     * events.
     */
    public void informListenersOnCardEvent(int type, View view) {
        if (mEventCallbacks == null) {
            return;
        }
        for (int i = 0; i < mEventCallbacks.size(); i++) {
            EventCallback item = mEventCallbacks.get(i);
            if (item == null) {
                continue;
            }
            if ((type & item.eventType) != 0) {
                if (item.listener != null) {
                    if (item.eventEmitter != null) {
                        if (item.eventEmitter.hasSubView(view)) {
                            item.listener.onLiveCardEvent(new LiveEvent(type));
                        }
                    }
                }
            }
        }
    }
    
    public interface EventListener {
        void onLiveCardEvent(LiveEvent event);
    }
}
