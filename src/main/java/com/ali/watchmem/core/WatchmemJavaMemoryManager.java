/*
 * Singleton that relays Java low-memory levels to a list of listeners, starting with
 * WatchmemActivityManager's instance. Delivery, adding and removing all run as runnables posted to
 * Global's handler, so they run in posting order. A listener being added is reached only by events
 * posted after its add.
 */
package com.ali.watchmem.core;

import com.ali.watchmem.global.Global;

import java.util.ArrayList;

public class WatchmemJavaMemoryManager implements IJavaLowMemoryListener {
    /**
     * A plain ArrayList, changed only inside handler runnables; the contains checks read it from
     * the caller's thread.
     */
    private ArrayList<IJavaLowMemoryListener> listeners = new ArrayList<>();

    private WatchmemJavaMemoryManager() {
        listeners.add(WatchmemActivityManager.Holder.instance);
    }

    public static WatchmemJavaMemoryManager getInstance() {
        return Holder.instance;
    }

    @Override
    public void onJavaLowMemory(final WatchmemLevel level) {
        Global.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (IJavaLowMemoryListener listener : listeners) {
                    // Null entries are skipped rather than failing the loop.
                    if (listener != null) {
                        listener.onJavaLowMemory(level);
                    }
                }
            }
        });
    }

    /**
     * A listener already present is ignored; otherwise the add is deferred to the handler.
     */
    public void addListener(final IJavaLowMemoryListener listener) {
        if (!listeners.contains(listener)) {
            Global.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listeners.add(listener);
                }
            });
        }
    }

    public void removeListener(final IJavaLowMemoryListener listener) {
        if (listeners.contains(listener)) {
            Global.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        }
    }

    static class Holder {
        static final WatchmemJavaMemoryManager instance = new WatchmemJavaMemoryManager();

        private Holder() { }
    }
}
