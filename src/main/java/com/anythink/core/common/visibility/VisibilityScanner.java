/*
 * Watches views on the main thread and reports which of them meet their visibility thresholds.
 * track stores a ViewState per view in a weak map and attaches a shared pre-draw listener to the
 * view's tree. Every pre-draw, and every newly tracked view, calls scheduleScan, which posts one
 * ScanTask after scanDelay milliseconds and ignores further requests until that task ends.
 * ScanTask checks each entry with VisibilityChecker, detaches the listener from views that pass,
 * and hands the passing views to the ScanListener. Entries that have not been tracked again
 * recently are evicted every 50 track calls.
 */
package com.anythink.core.common.visibility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VisibilityScanner {
    /**
     * Shared by all tracked views; returning true lets each draw go ahead and only schedules a
     * scan.
     */
    final ViewTreeObserver.OnPreDrawListener preDrawListener;

    interface ScanListener {

        // in main thread
        void onViewsScanned(List<View> visibleViews);
    }

    /**
     * Weak keys let views that are otherwise unreferenced drop out without an explicit remove.
     */
    private final Map<View, ViewState> trackedViews;
    private final VisibilityChecker checker;
    private final Handler handler;
    private final ScanTask scanRunnable;
    private final ArrayList<View> staleViews;
    private ScanListener listener;
    /**
     * Stays true from posting a scan until ScanTask ends or clear/reset runs, so a burst of draws
     * produces a single scan.
     */
    private boolean scanScheduled;
    /**
     * Counts track calls; each ViewState records the count at its last track so evictStale can
     * find entries that have gone quiet.
     */
    private long drawCount;
    private int scanDelay = 100;

    public VisibilityScanner(final int checkMode) {
        this(new WeakHashMap<>(10),
                new VisibilityChecker(checkMode),
                new Handler(Looper.getMainLooper()));
    }

    public VisibilityScanner(final int scanDelay, final int checkMode) {
        this(new WeakHashMap<>(10),
                new VisibilityChecker(checkMode),
                new Handler(Looper.getMainLooper()));
        this.scanDelay = scanDelay;
    }

    private VisibilityScanner(final Map<View, ViewState> trackedViews,
                              final VisibilityChecker checker,
                              final Handler handler) {
        this.drawCount = 0;
        this.trackedViews = trackedViews;
        this.checker = checker;
        this.handler = handler;
        this.scanRunnable = new ScanTask();
        this.staleViews = new ArrayList<>(50);
        // On every view tree draw mark scan scheduled in some time in the future
        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public final boolean onPreDraw() {
                scheduleScan();
                return true;
            }
        };
    }

    /**
     * Keys are collected into staleViews first and removed afterwards, so the map is not modified
     * while it is being iterated.
     */
    private void evictStale(long sequence) {
        for (Map.Entry<View, ViewState> entry : trackedViews.entrySet()) {
            if (entry.getValue().lastDrawn < sequence) {
                staleViews.add(entry.getKey());
            }
        }

        for (View v : staleViews) {
            trackedViews.remove(v);
        }
        staleViews.clear();
    }

    final void clear() {
        this.trackedViews.clear();
        // Clearing the flag after dropping pending messages lets the next track or draw post a
        // fresh scan.
        this.handler.removeMessages(0);
        this.scanScheduled = false;
    }

    final void remove(View view) {
        this.trackedViews.remove(view);
    }

    final void track(View rootView,
                     View view,
                     int visiblePercent,
                     int minimumVisiblePercent,
                     Integer minVisibleArea) {
        try {
            // 获取 Activity 的根布局（如果有）
            View activityRootView = null;
            // The root is looked up only to get a live ViewTreeObserver. The Activity's content
            // view is preferred, then the content view under the view's own root, then that root
            // itself. If no live observer is found, the view is not tracked.
            Context context = view.getContext();
            if (context instanceof Activity) {
                activityRootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }

            // 获取指定 View 的根布局
            View viewRootView = view.getRootView();
            if (viewRootView != null) {
                viewRootView = viewRootView.findViewById(android.R.id.content);
                if (viewRootView == null) {
                    viewRootView = view.getRootView();
                }
            }
            View root = activityRootView != null ? activityRootView : viewRootView;
            // 使用 TreeObserver 同步多个 View 的 VisibilityState
            ViewTreeObserver viewTreeObserver = root != null ? root.getViewTreeObserver() : null;
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                ViewState state = this.trackedViews.get(view);
                // Only a first-time entry triggers a scan; tracking an existing view again just
                // refreshes its settings.
                if (state == null) {
                    state = new ViewState();
                    this.trackedViews.put(view, state);
                    scheduleScan();
                }
                // 使用最小可见百分比和可见百分比的最小值作为最终结果
                final int minVisibility = Math.min(minimumVisiblePercent, visiblePercent);
                state.anchorView = rootView;
                state.visiblePercent = visiblePercent;
                state.minPercent = minVisibility;
                state.lastDrawn = drawCount;
                state.minArea = minVisibleArea;
                view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                drawCount++;
                // Every 50th call evicts entries not refreshed in the last 50 calls. On call 100,
                // drawCount is 100 and entries with lastDrawn below 50, last tracked by calls 1 to
                // 50, are removed.
                if (drawCount % 50 == 0) {
                    evictStale(drawCount - 50);
                }
            }
        } catch (Throwable throwable) {
            //ignore
        }
    }

    final void setListener(ScanListener listener) {
        this.listener = listener;
    }

    final void reset() {
        this.trackedViews.clear();
        this.handler.removeMessages(0);
        this.scanScheduled = false;
        // Unlike clear, this also drops the listener, so later scans report to no one.
        this.listener = null;
    }

    final void scheduleScan() {
        if (scanScheduled) {
            return;
        }
        scanScheduled = true;
        // The handler uses the main looper, so each scan runs on the main thread.
        handler.postDelayed(scanRunnable, scanDelay);
    }

    final class ScanTask implements Runnable {

        private final ArrayList<View> invisibleViews;
        private final ArrayList<View> visibleViews;

        private ScanTask() {
            this.invisibleViews = new ArrayList<>();
            this.visibleViews = new ArrayList<>();
        }

        @Override
        public final void run() {
            // Process all tracked views
            for (Map.Entry<View, ViewState> entry : trackedViews.entrySet()) {
                final View view = entry.getKey();
                final int threshold = entry.getValue().visiblePercent;
                final int minimumThreshold = entry.getValue().minPercent;
                final Integer minimumVisibleArea = entry.getValue().minArea;
                final View anchorView = entry.getValue().anchorView;
                // A view passes when it meets its full threshold and any area floor. A passing
                // view stops listening for draws, and its own draws no longer schedule scans.
                if (checker.isVisible(anchorView, view, threshold, minimumVisibleArea)) {
                    visibleViews.add(view);
                    try {
                        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                    } catch (Throwable e) {
                        //ignore
                    }
                } else if (!checker.isVisible(anchorView, view, minimumThreshold, null)) {
                    invisibleViews.add(view);
                }
            }
            // Broadcast all visible views
            if (listener != null) {
                // The same list object is cleared right after this call, so a listener that keeps
                // it must copy it first.
                listener.onViewsScanned(visibleViews);

            }
            visibleViews.clear();

            invisibleViews.clear();
            // The flag is reset last, so a draw during the listener call cannot post a second scan
            // for this pass.
            scanScheduled = false;
        }
    }

    public static class VisibilityChecker {
        /**
         * Reused by every isVisible call, so one checker must not be shared across threads.
         */
        private final Rect visibleRect;
        // mode 1 additionally requires the view's window to have focus
        private int checkMode = 1;

        VisibilityChecker() {
            this.visibleRect = new Rect();
        }

        public VisibilityChecker(int checkMode) {
            this.visibleRect = new Rect();
            this.checkMode = checkMode;
        }

        // 获取view可见百分比
        public static int getVisiblePercent(View view) {
            // 获取view可显示区域
            Rect rect = new Rect();
            // Truncates the visible share of the view's area to a whole percent, for example 12000
            // of 20000 pixels gives 60. Any exception returns 100.
            try {
                view.getGlobalVisibleRect(rect);
                long visibleArea = (long) rect.height() * rect.width();
                long viewArea = (long) view.getHeight() * view.getWidth();
                double visibleRatio = visibleArea * 1.0 / viewArea;
                return (int) (visibleRatio * 100);
            } catch (Throwable e) {
                //ignore
            }
            return 100;
        }

        public final boolean isVisible(View rootView,
                                       View view,
                                       int minimumVisiblePercent,
                                       Integer minVisibleArea) {
            try {
                // The anchor must still have a parent and the view's window must be VISIBLE before
                // anything is measured.
                if (view == null || rootView == null || rootView.getParent() == null || view.getWindowVisibility() != View.VISIBLE) {
                    return false;
                }

                if (checkMode == 1 && !view.hasWindowFocus()) {
                    return false;
                }
                // Returns false when no part of the view is on screen; otherwise it fills the
                // shared rect with the clipped on-screen bounds.
                if (!view.getGlobalVisibleRect(visibleRect)) {
                    return false;
                }
                long visibleArea = (long) visibleRect.height() * visibleRect.width();
                long viewArea = (long) view.getHeight() * view.getWidth();
                if (viewArea <= 0) {
                    return false;
                }

                // The area floor applies only when it is positive; null or 0 turns it off.
                if (minVisibleArea != null && minVisibleArea > 0 && visibleArea < minVisibleArea) {
                    return false;
                }

                // 可见百分比不足
                if (visibleArea * 100 < minimumVisiblePercent * viewArea) {
                    // The percentage is compared by cross-multiplying in long arithmetic. A
                    // 200x100 view showing 200x60 gives 1200000, which passes a 50 percent
                    // threshold (1000000) but fails 70 percent (1400000).
                    return false;
                }
                return view.isShown();
            } catch (Throwable e) {
                // Errors are logged and treated as not visible.
                Log.e("b", "checkVisibilityPercent error: " + e.getMessage());
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Per-view settings written by track. visiblePercent is the pass threshold, minPercent the
     * lower bound, lastDrawn the track count used for eviction, anchorView the view checked for
     * attachment, and minArea an optional pixel floor.
     */
    static final class ViewState {
        int visiblePercent;
        int minPercent;
        long lastDrawn;
        View anchorView;
        Integer minArea;
    }
}
