/*
 * Process-wide publish and subscribe registry that maps string keys to listener lists.
 * addListener, removeListener and dispatch do no work themselves: each queues a task through
 * ThreadManager.executeDelayed with delay 0, and that task takes the instance lock. So a list is
 * never changed while it is being walked. Whether a listener added just before a dispatch receives
 * that event depends on the order in which ThreadManager runs the tasks.
 */
package com.anythink.core.common;

import android.text.TextUtils;

import com.anythink.core.common.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus2 {

    /**
     * Each list is a plain ArrayList, touched only inside synchronized (EventBus2.this).
     */
    ConcurrentHashMap<String,List<EventListener2>> listeners = new ConcurrentHashMap<>();

    private static volatile EventBus2 instance;

    /**
     * 获取EventBus实例
     *
     * @return EventBus实例
     */
    public static EventBus2 getInstance() {
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null) {
                    instance = new EventBus2();
                }
            }
        }
        return instance;
    }

    private EventBus2() {

    }

    /**
     * An empty key or null listener is ignored. Duplicates are kept, so a listener added twice
     * gets each event twice.
     */
    public final synchronized void addListener(final String key, final EventListener2 listener) {
        if (TextUtils.isEmpty(key) || listener == null) return;

        ThreadManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (EventBus2.this){
                    List<EventListener2> _listeners = listeners.get(key);
                    if (_listeners == null) {
                        _listeners = new ArrayList<>();
                        listeners.put(key, _listeners);
                    }
                    _listeners.add(listener);
                }
            }
        }, 0, 2);

    }

    /**
     * An empty key is ignored. Listeners run on the executor thread while it holds the lock, so a
     * slow onEvent delays every other queued bus task.
     */
    public final synchronized void dispatch(final String key, final Object event) {
        if (TextUtils.isEmpty(key)) return;

        ThreadManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (EventBus2.this){
                        List<EventListener2> _listeners = listeners.get(key);
                        // With no list for the key the event is dropped; it is not kept for
                        // listeners added later.
                        if (_listeners == null) return;
                        for (EventListener2 listener : _listeners) {
                            if (listener != null) {
                                listener.onEvent(event);
                            }
                        }
                }

            }
        }, 0, 2);

    }

    /**
     * ArrayList.remove drops only the first matching entry, and an emptied list stays in the map.
     */
    public final synchronized void removeListener(final String key, final EventListener2 listener) {
        if (TextUtils.isEmpty(key) || listener == null) return;

        ThreadManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (EventBus2.this){
                        List<EventListener2> _listeners = listeners.get(key);
                        if (_listeners != null) {
                            _listeners.remove(listener);
                        }
                }

            }
        }, 0, 2);

    }

    /**
     * Receives the event object exactly as given to dispatch, which may be null.
     */
    public interface EventListener2 {
        void onEvent(Object object);
    }
}
