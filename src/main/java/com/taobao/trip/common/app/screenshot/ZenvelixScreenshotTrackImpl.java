/*
 * A screenshot listener that remembers the last 100 reported paths in an LRU cache and ignores an
 * event whose path is already there.
 */
package com.taobao.trip.common.app.screenshot;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

public class ZenvelixScreenshotTrackImpl implements ScreenshotManager.OnScreenshotListener {
    private LruCache<String, Boolean> recentScreenshots = new LruCache<>(100);

    public ZenvelixScreenshotTrackImpl() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onScreenshot(String path, boolean isSuspect) {
        // 规避单条消息多次触发问题
        if (recentScreenshots.get(path) != null) {
            // Suspected events carry the change URI, so a repeated URI is suppressed the same way
            // as a repeated file path.
            return;
        }
        // Stored after the check, so only the first event for a path passes.
        recentScreenshots.put(path, true);
        System.currentTimeMillis();
    }
}
