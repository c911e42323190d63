/*
 * Polls a view's visibility and tells listeners only when it changes. startTracking starts a loop
 * in which message 666 calls checkVisibility and reposts itself every 500 ms. checkVisibility asks
 * the subclass's isViewShown and flips an atomic flag; each flip fires onScreenVisible or
 * onScreenInvisible on every non-null listener. stopTracking and release end the loop, and release
 * also drops all listeners.
 */
package com.kwad.components.core.widget.visibility;

import android.os.Message;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.kwad.sdk.core.visibility.ScreenStateListener;
import com.kwad.sdk.core.visibility.ScreenStateProvider;
import com.kwad.sdk.utils.CallbackHandler;
import com.kwad.sdk.utils.ViewAnimationUtils;
import com.kwad.sdk.utils.ViewTask;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ViewVisibilityTracker implements ScreenStateProvider, CallbackHandler.MessageCallback {
    private final View view;
    private final AtomicBoolean visible = new AtomicBoolean(false);
    protected final CallbackHandler handler;
    /**
     * Created on the first addListener; every reader checks it for null.
     */
    private Set<ScreenStateListener> listeners;

    public ViewVisibilityTracker(@NonNull View view, int i) {
        this.view = view;
        handler = new CallbackHandler(this);
    }

    private void notifyListeners(boolean z) {
        Set<ScreenStateListener> set = listeners;
        if (set == null) {
            return;
        }
        for (ScreenStateListener screenStateListener : set) {
            if (screenStateListener != null) {
                if (z) {
                    screenStateListener.onScreenVisible();
                } else {
                    screenStateListener.onScreenInvisible();
                }
            }
        }
    }

    @Override
    public void onTick(Message message) {
        // Other message codes are ignored and do not restart the loop.
        if (message.what == 666) {
            checkVisibility();
            handler.sendEmptyMessageDelayed(666, 500L);
        }
    }

    @Override
    @MainThread
    public final void removeListener(ScreenStateListener screenStateListener) {
        if (screenStateListener == null) {
            return;
        }
        Set<ScreenStateListener> set = listeners;
        if (set != null) {
            set.remove(screenStateListener);
        }
    }

    @Override
    @MainThread
    public final boolean isVisible() {
        return visible.get();
    }

    public abstract boolean isViewShown();

    /**
     * getAndSet makes notification edge-triggered. If the view is shown while the flag is false,
     * the flag becomes true and listeners hear onScreenVisible; on the next shown tick getAndSet
     * returns true and nothing fires.
     */
    public final void checkVisibility() {
        if (isViewShown()) {
            if (!visible.getAndSet(true)) {
                notifyListeners(true);
            }
        } else if (visible.getAndSet(false)) {
            notifyListeners(false);
        }
    }

    public final void startTracking() {
        // Removing any pending tick first keeps repeated starts from running two loops.
        handler.removeMessages(666);
        handler.sendEmptyMessage(666);
    }

    public final void stopTracking() {
        // A final check runs first, so listeners learn the last state before the ticks are
        // removed.
        checkVisibility();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    @CallSuper
    public final void release() {
        stopTracking();
        Set<ScreenStateListener> set = listeners;
        if (set != null) {
            set.clear();
        }
    }

    @Override
    @MainThread
    public final void addListener(final ScreenStateListener screenStateListener) {
        if (screenStateListener == null) {
            return;
        }
        // The new listener is told the current state through runTask, computed from isViewShown
        // rather than the cached flag. It is then added to a hash set, so a repeated add keeps one
        // entry.
        ViewAnimationUtils.runTask(new ViewTask() {
            @Override
            public final void doTask() {
                if (isViewShown()) {
                    screenStateListener.onScreenVisible();
                } else {
                    screenStateListener.onScreenInvisible();
                }
            }
        });
        if (listeners == null) {
            listeners = new HashSet();
        }
        listeners.add(screenStateListener);
    }
}
