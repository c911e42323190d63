// Stand-in for the crash SDK (com.taobao.android.tcrash.report): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends crash reports. There is no crash server here: each report is tried and fails, and the file stays. */
public class ReportSender {
    private final List<Lifecycle> lifecycles = new CopyOnWriteArrayList<>();

    public void sendReport(TCrashReport report) {
        for (Lifecycle lifecycle : lifecycles) {
            lifecycle.beforeSend(report);
        }
        for (Lifecycle lifecycle : lifecycles) {
            lifecycle.afterSend(report, false);
        }
    }

    public void addLifecycle(Lifecycle lifecycle) {
        lifecycles.add(lifecycle);
    }

    public void removeLifecycle(Lifecycle lifecycle) {
        lifecycles.remove(lifecycle);
    }

    public interface Lifecycle {
        void beforeSend(TCrashReport report);

        void afterSend(TCrashReport report, boolean success);
    }
}
