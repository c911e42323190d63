/*
 * Fans out page events and string messages to registered JsEventListener objects. postEvent and
 * postMessage wrap delivery in a ViewTask handed to ViewAnimationUtils.postTask. The static
 * helpers then walk a snapshot of the listener set, so adding or removing listeners inside a
 * callback does not change who receives the current event.
 */
package com.kwad.components.core.webview.tachikoma.events;

import com.kwad.components.core.webview.tachikoma.listeners.JsEventListener;
import com.kwad.sdk.utils.ViewAnimationUtils;
import com.kwad.sdk.utils.ViewTask;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class WebViewEventDispatcher {

    /**
     * A copy-on-write set lets registration and iteration overlap without
     * ConcurrentModificationException; duplicates are stored once.
     */
    private final Set<JsEventListener> listeners;

    private WebViewEventDispatcher() {
        listeners = new CopyOnWriteArraySet<>();
    }

    static final class Holder {
        private static final WebViewEventDispatcher INSTANCE = new WebViewEventDispatcher();
    }

    public static WebViewEventDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Null listeners are ignored.
     */
    public final void addListener(JsEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void removeListener(JsEventListener listener) {
        listeners.remove(listener);
    }

    public final void postEvent(String pageId, long elapsedMs, long usageFlags, long triggerCount) {
        ViewAnimationUtils.postTask(new ViewTask() {
            @Override
            public final void doTask() {
                dispatchToListeners(WebViewEventDispatcher.this,
                        pageId, elapsedMs, usageFlags, triggerCount);
            }
        });
    }

    public final void postMessage(String eventName, String payload) {
        ViewAnimationUtils.postTask(new ViewTask() {
            @Override
            public final void doTask() {
                dispatchMessage(WebViewEventDispatcher.this, eventName, payload);
            }
        });
    }

    /**
     * Clearing takes effect immediately. Tasks already posted still run, but they find an empty
     * set and deliver nothing.
     */
    public final void clearListeners() {
        listeners.clear();
    }

    static void dispatchToListeners(WebViewEventDispatcher dispatcher,
            String pageId, long elapsedMs, long usageFlags, long triggerCount) {
        // With no listeners, the method returns before copying.
        if (dispatcher.listeners.size() == 0) {
            return;
        }

        Set<JsEventListener> copy = new HashSet<>(dispatcher.listeners);
        for (JsEventListener listener : copy) {
            listener.onEvent(pageId, elapsedMs, usageFlags, triggerCount);
        }
    }

    static void dispatchMessage(WebViewEventDispatcher dispatcher,
            String eventName, String payload) {
        if (dispatcher.listeners.size() == 0) {
            return;
        }

        Set<JsEventListener> copy = new HashSet<>(dispatcher.listeners);
        for (JsEventListener listener : copy) {
            // Each listener receives only the payload, through onMessage.
            listener.onMessage(payload);
        }
    }
}
