/*
 * Broadcasts each scroll callback to every IScrollListener held in a copy-on-write list. Listeners
 * are added and removed through the untyped IListenerGroup methods, which cast to IScrollListener.
 * Each callback is forwarded synchronously on the caller's thread, in registration order.
 */
package com.taobao.application.common.impl;

import android.app.Activity;

import com.taobao.application.common.IScrollListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScrollListenerGroup implements IScrollListener, IListenerGroup{

    /**
     * Copy-on-write lets listeners be added or removed while a broadcast is iterating; each loop
     * walks the snapshot taken when it began.
     */
    private final List<IScrollListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onScrollStart() {
        for (IScrollListener listener : listeners) {
            listener.onScrollStart();
        }
    }

    @Override
    public void addListener(Object object) {
        // A non-IScrollListener argument throws ClassCastException; adding the same listener twice
        // makes it receive each event twice.
        IScrollListener listener = (IScrollListener) object;
        listeners.add(listener);
    }

    @Override
    public void onScrollPage(Activity activity, String pageName) {
        for (IScrollListener listener : listeners) {
            listener.onScrollPage(activity, pageName);
        }
    }

    @Override
    public void onScrollActivity(Activity activity) {
        for (IScrollListener listener : listeners) {
            listener.onScrollActivity(activity);
        }
    }

    @Override
    public void onScrollDistance(long distance) {
        for (IScrollListener listener : listeners) {
            listener.onScrollDistance(distance);
        }
    }

    @Override
    public void removeListener(Object object) {
        // Removes only the first equal entry, so a listener added twice stays registered once.
        IScrollListener listener = (IScrollListener) object;
        listeners.remove(listener);
    }
}
