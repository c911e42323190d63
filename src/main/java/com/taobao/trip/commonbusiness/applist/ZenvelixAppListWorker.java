/*
 * Schedules an app-list upload on a shared background executor, guarded by a static AtomicBoolean
 * so overlapping calls are dropped while one task is pending. The task calls
 * uploadAndSaveAppListCache and then clears the flag. Without the ISurgeon hook, that method only
 * logs a warning, so no upload or cache write happens in the shown path. TrackEventRunnable
 * separately commits a user-tracking event for a page and property map.
 */
package com.taobao.trip.commonbusiness.applist;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.TLog;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZenvelixAppListWorker {
    private static final String CONFIG_GROUP_NAME = "zenvelix_get_app_list";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    private static final long DAY_TIMESTAMP = 86400000;
    /**
     * Static, so the guard is shared by every instance in the process, not held per worker.
     */
    private static final AtomicBoolean isUploading = new AtomicBoolean(false);
    private static transient ISurgeon $surgeonFlag;
    private static final String SP_CACHE_KEY = "last_save_time";
    private static final String SP_FILE_NAME = "zenvelix_app_list";

    public void uploadAppList(String spmCnt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, spmCnt});
            return;
        }
        // Only one upload runs at a time.
        if (isUploading.getAndSet(true)) {
            // getAndSet returns the previous value, so a call arriving while the flag is already
            // true schedules nothing, and spmCnt from that call is discarded.
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon runSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(runSurgeon, "1")) {
                    runSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ZenvelixAppListWorker.this.uploadAndSaveAppListCache(spmCnt);
                // The flag is cleared only after the upload call returns. lazySet publishes the
                // release without a full memory barrier, so another thread may see it slightly
                // later.
                ZenvelixAppListWorker.isUploading.lazySet(false);
            }
        });
    }

    private void uploadAndSaveAppListCache(String spmCnt) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            // Without the hook's dispatch, this path ends here with a warning and nothing is sent
            // or stored.
            TLog.w("zenvelix_app_list", "enable is false");
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this, spmCnt});
        }
    }

    /**
     * Sends one tracking event under the "zenvelix_app_list" group, for the page and properties captured
     * at construction.
     */
    private static class TrackEventRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        final ZenvelixAppListWorker appListWorker;
        final Map map;
        final String pageName;

        /**
         * Keeps the given references as they are; the map is later passed unchanged to the
         * tracker.
         */
        TrackEventRunnable(ZenvelixAppListWorker zenvelixAppListWorker, String page, Map map) {
            this.appListWorker = zenvelixAppListWorker;
            this.pageName = page;
            this.map = map;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                // Commits under the fixed event group, using the page name and properties stored
                // at construction.
                UniApi.getUserTracker().trackCommitEvent("zenvelix_app_list", this.pageName, this.map);
            }
        }
    }
}
