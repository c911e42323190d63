/*
 * Groups listeners by integer id and tracks which ids are claimed. tryAcquire claims an id.
 * dispatchAndClear or releaseListeners frees the claim and, if the id has listeners, calls
 * onTrigger or onRelease on each and drops the group. getInstance gives a shared registry, though
 * the public constructor also allows separate ones.
 */
package com.kwad.components.core.webview.tachikoma.events;

import com.kwad.components.core.webview.tachikoma.listeners.ActionListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ListenerRegistry {
    private final ConcurrentHashMap<Integer, Set<ActionListener>> listenersById;
    private final Set<Integer> activeIds;

    public ListenerRegistry() {
        listenersById = new ConcurrentHashMap<>();
        activeIds = new HashSet<>();
    }

    public static ListenerRegistry getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Groups are hash sets, so a listener added twice under one id is kept once.
     */
    public final void addListener(int id, ActionListener listener) {
        Set<ActionListener> listeners = listenersById.get(id);
        if (listeners != null) {
            listeners.add(listener);
        } else {
            Set<ActionListener> newListeners = new HashSet<>();
            newListeners.add(listener);
            listenersById.put(id, newListeners);
        }
    }

    /**
     * The claim is freed even when there are no listeners; the group is removed before onTrigger
     * runs.
     */
    public final void dispatchAndClear(int id, String viewId, String eventData) {
        activeIds.remove(id);

        if (listenersById.isEmpty() || listenersById.get(id) == null) {
            return;
        }

        Set<ActionListener> listeners = listenersById.get(id);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        listenersById.remove(id);
        for (ActionListener listener : listeners) {
            listener.onTrigger();
        }
    }

    /**
     * tryAcquire(5) returns true, a second call returns false, and after releaseListeners(5) it
     * returns true again.
     */
    public final boolean tryAcquire(int key) {
        if (activeIds.contains(key)) {
            return false;
        }
        activeIds.add(key);
        return true;
    }

    public final void releaseListeners(int id) {
        activeIds.remove(id);

        if (listenersById.isEmpty() || listenersById.get(id) == null) {
            return;
        }

        Set<ActionListener> listeners = listenersById.get(id);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // Unlike dispatchAndClear, the callbacks run before the group is removed.
        for (ActionListener listener : listeners) {
            listener.onRelease();
        }
        listenersById.remove(id);
    }

    static final class Holder {
        private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    }
}
