/*
 * Maps each view to one VisibilityCallback and uses a VisibilityScanner to decide when the view is
 * seen. track replaces any earlier registration for the view and skips callbacks that are already
 * done. It registers the view with the callback's threshold as both the pass and lower bound, with
 * the view as its own anchor. When the scanner reports visible views, each one that has a callback
 * gets onVisible followed by markDone. A reported view with no callback is removed from tracking.
 */
package com.anythink.core.common.visibility;

import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VisibilityTracker {
    private final Map<View, TrackerSlot<VisibilityCallback>> pendingCallbacks;

    private final VisibilityScanner scanner;
    private VisibilityScanner.ScanListener scanListener;
    final Map<View, VisibilityCallback> callbacks;

    public VisibilityTracker(final int checkMode) {
        this(new WeakHashMap<View, VisibilityCallback>(),
                new WeakHashMap<View, TrackerSlot<VisibilityCallback>>(),
                new VisibilityScanner(checkMode));
    }

    public VisibilityTracker(final int checkMode, final int delay) {
        this(new WeakHashMap<View, VisibilityCallback>(),
                new WeakHashMap<View, TrackerSlot<VisibilityCallback>>(),
                new VisibilityScanner(delay, checkMode));
    }

    private VisibilityTracker(
            final Map<View, VisibilityCallback> callbackMap,
            final Map<View, TrackerSlot<VisibilityCallback>> currentVisible,
            final VisibilityScanner scanner
    ) {
        this.callbacks = callbackMap;
        this.pendingCallbacks = currentVisible;
        this.scanner = scanner;
        this.scanListener = new VisibilityScanner.ScanListener(){

            // called in main thread
            @Override
            public final void onViewsScanned(List<View> allVisibleViews) {
                for (final View v : allVisibleViews) {
                    final VisibilityCallback callback = callbacks.get(v);
                    if (callback == null) {
                        remove(v);
                        continue;
                    }
                    callback.onVisible(v);
                    callback.markDone();
                }
            }
        };
        this.scanner.setListener(scanListener);
    }

    public final void clear() {
        this.callbacks.clear();
        this.pendingCallbacks.clear();
        this.scanner.clear();
    }

    public final void remove(View view) {
        this.callbacks.remove(view);
        this.pendingCallbacks.remove(view);
        this.scanner.remove(view);
    }

    public final void track(View view, VisibilityCallback callback) {
        // Tracking again with the same callback instance does nothing; a different callback first
        // removes every trace of the old registration.
        if (this.callbacks.get(view) == callback) {
            return;
        }

        this.callbacks.remove(view);
        this.pendingCallbacks.remove(view);
        this.scanner.remove(view);

        // The cast requires callbacks to extend AbstractVisibilityCallback; a callback that is
        // already done leaves the view untracked.
        if (((AbstractVisibilityCallback) callback).isDone()) {
            return;
        }

        this.callbacks.put(view, callback);
        int threshold = callback.getThreshold();
        this.scanner.track(view, view, threshold, threshold, null);
    }

    public final void release() {
        clear();
        // After reset the scanner holds no listener, so this tracker receives no further scan
        // results.
        this.scanner.reset();
        this.scanListener = null;
    }

}
