// Stand-in for the app-state SDK (com.taobao.application.common.impl): a group of listeners that one event is handed to; the subclass says on which thread.
package com.taobao.application.common.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseListenerGroup<T> implements IListenerGroup {
    protected final List<T> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add((T) listener);
        }
    }

    @Override
    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    protected abstract void post(Runnable runnable);
}
