/*
 * Singleton that relays native low-memory levels to a list of listeners, starting with
 * WatchmemActivityManager's instance. Delivery, adding and removing all run as runnables posted to
 * Global's handler, so they run in posting order. A listener being added is reached only by events
 * posted after its add.
 */
package com.ali.watchmem.core;

import com.ali.watchmem.global.Global;

import java.util.ArrayList;

public class WatchmemNativeMemoryManager implements INativeLowMemoryListener {
    /**
     * A plain ArrayList, changed only inside handler runnables; the contains checks read it from
     * the caller's thread.
     */
    private ArrayList<INativeLowMemoryListener> listeners = new ArrayList<>();

    private WatchmemNativeMemoryManager() {
        listeners.add(WatchmemActivityManager.Holder.instance);
    }

    public static WatchmemNativeMemoryManager getInstance() {
        return Holder.instance;
    }

    @Override
    public void onNativeLowMemory(final WatchmemLevel level) {
        Global.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (INativeLowMemoryListener listener : listeners) {
                    // Null entries are skipped rather than failing the loop.
                    if (listener != null) {
                        listener.onNativeLowMemory(level);
                    }
                }
            }
        });
    }

    /**
     * A listener already present is ignored; otherwise the add is deferred to the handler.
     */
    public void addListener(final INativeLowMemoryListener listener) {
        if (!listeners.contains(listener)) {
            Global.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listeners.add(listener);
                }
            });
        }
    }

    /**
     * Removal is requested only when the listener is present, and takes effect once the handler
     * runs it.
     */
    public void removeListener(final INativeLowMemoryListener listener) {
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
        static final WatchmemNativeMemoryManager instance = new WatchmemNativeMemoryManager();

        private Holder() { }
    }
}
