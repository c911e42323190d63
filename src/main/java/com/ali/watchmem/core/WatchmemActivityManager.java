/*
 * Keeps the list of live activity wrappers and passes native and Java low-memory levels out to
 * them. Each event is posted to Global's handler. There, every listed activity that implements the
 * matching listener interface is called, and then the level goes to notifyLevel. HIGH, DANGEROUS
 * and CRITICAL are reported through LowMemorySender. CRITICAL also finishes one activity, picked
 * by the fetcher, on the main looper. WatchmemLifeCycle fills and empties the wrapper list, and
 * the single instance lives in Holder.
 */
package com.ali.watchmem.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ali.watchmem.core.lowmem.IWatchmemActivityWrapperFetcher;
import com.ali.watchmem.data.WatchmemActivityWrapper;
import com.ali.watchmem.global.Global;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.util.QuadConcatErrorLogger;

public class WatchmemActivityManager implements INativeLowMemoryListener, IJavaLowMemoryListener, IWatchmemActivityManager {
    /**
     * Shared state: runnables on Global's handler read it and change it, and on CRITICAL the
     * fetcher reads it from a runnable on the main looper.
     */
    final List<WatchmemActivityWrapper> wrappers;
    /**
     * Chooses which wrapper to finish on CRITICAL. It stays null until first needed and is then
     * set to DefaultWatchmemActivityWrapperFetcher, so a fetcher assigned earlier takes
     * precedence.
     */
    IWatchmemActivityWrapperFetcher fetcher;

    /**
     * private for singleton
     */
    private WatchmemActivityManager() {
        wrappers = Collections.synchronizedList(new LinkedList<WatchmemActivityWrapper>());
    }

    @Override
    public void onNativeLowMemory(final WatchmemLevel level) {
        Global.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Activities hear the level first; only afterwards is it reported and, on
                // CRITICAL, a finish scheduled.
                for (WatchmemActivityWrapper wrapper : wrappers) {
                    Activity activity = wrapper.getActivity();
                    if (activity instanceof INativeLowMemoryListener) {
                        ((INativeLowMemoryListener) activity).onNativeLowMemory(level);
                    }
                }
                notifyLevel(WatchmemActivityManager.this, level, "native");
            }
        });
    }

    @Override
    public void onJavaLowMemory(final WatchmemLevel level) {
        Global.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (WatchmemActivityWrapper wrapper : wrappers) {
                    Activity activity = wrapper.getActivity();
                    if (activity instanceof IJavaLowMemoryListener) {
                        ((IJavaLowMemoryListener) activity).onJavaLowMemory(level);
                    }
                }
                notifyLevel(WatchmemActivityManager.this, level, "java");
            }
        });
    }

    /**
     * The name tags the report with its source, "native" or "java".
     */
    static void notifyLevel(final WatchmemActivityManager manager, WatchmemLevel level, String name) {
        // NORMAL, and any level not listed here, is neither sent nor acted on.
        if (level == WatchmemLevel.HIGH || level == WatchmemLevel.DANGEROUS || level == WatchmemLevel.CRITICAL) {
            LowMemorySender.send(name, level);
        }
        if (level == WatchmemLevel.CRITICAL) {
            // on critical memory, finish the activity chosen by the fetcher
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (manager.fetcher == null) {
                        manager.fetcher = new DefaultWatchmemActivityWrapperFetcher();
                    }
                    // A null result leaves every activity running and skips the log line.
                    WatchmemActivityWrapper wrapper = manager.fetcher.fetch(manager.wrappers);
                    if (wrapper != null) {
                        Activity activity = wrapper.getActivity();
                        // An activity that is already finishing is not finished again, but it is
                        // still logged.
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        QuadConcatErrorLogger.log("WatchmemActivityManager", ":", activity.toString(), "WatchmemLogger");
                    }
                }
            });
        }
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance the first time Holder is
     * touched, and does so thread-safely without explicit locks.
     */
    static class Holder {
        static final WatchmemActivityManager instance = new WatchmemActivityManager();

        private Holder() { }
    }

    public interface ForceFinishActivityCallback {
    }
}
