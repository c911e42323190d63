/*
 * Singleton that fans out resource load progress and errors to registered listeners; the
 * downloaders in this package use it. Listeners sit in a copy-on-write list, so notifications
 * iterate a snapshot without locking, while add and remove are synchronized.
 */
package com.anythink.basead.imageload;

import com.anythink.basead.entity.AdError2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class LoadListenerHub {

    public interface LoadListener {

        /**
         * 进度回调
         */
        void onProgress(String url, int progress);

        /**
         * 加载出错
         */
        void onError(String url, AdError2 error);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile LoadListenerHub instance;

    private List<LoadListener> listeners = new CopyOnWriteArrayList<>();

    private LoadListenerHub() {
    }

    public static LoadListenerHub getInstance() {
        if (instance == null) {
            synchronized (LoadListenerHub.class) {
                if (instance == null) {
                    instance = new LoadListenerHub();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are allowed, and a listener added twice is notified twice.
     */
    public final synchronized void addListener(LoadListener listener) {
        listeners.add(listener);
    }

    /**
     * 资源加载进度
     */
    public final void notifyProgress(String url, int progress) {
        if (listeners != null) {
            // Every listener gets every URL; filtering by URL is left to the listener.
            for (LoadListener listener : listeners) {
                listener.onProgress(url, progress);
            }
        }
    }

    /**
     * 资源加载失败
     */
    public final void notifyLoaded(String url, AdError2 error) {
        if (listeners != null) {
            for (LoadListener listener : listeners) {
                listener.onError(url, error);
            }
        }
    }

    /**
     * Removes only the first entry that is the same object (identity, not equals). A listener that
     * was never added is ignored.
     */
    public final synchronized void removeListener(LoadListener listener) {
        int index = -1;
        for (int i = 0, size = listeners.size(); i < size; i ++) {
            if (listener == listeners.get(i)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            listeners.remove(index);
        }
    }
}
