/*
 * Every report is logged through SplitLog at info level, but only the DOWNLOAD state reaches the
 * reporter; DOWNLOAD_START is logged only. The reporter is looked up from AabFramework's
 * configuration on each call, so before install(...) runs, or with no reporter configured, reports
 * are logged and dropped.
 */
package mivevan.android.appbundle.core.monitor;

import mivevan.android.appbundle.core.AabFramework;
import mivevan.android.appbundle.core.SplitConfiguration;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitreport.DownloadReporter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Records the steps of split downloads; finished downloads go to the configured download reporter.
 */
public final class SplitMonitor {

    public enum State {
        DOWNLOAD_START, DOWNLOAD
    }

    private SplitMonitor() {
    }

    public static void report(Collection<String> splitNames, State state, boolean success, long cost, int code) {
        reportWithMessage(splitNames, state, success, cost, code, null);
    }

    public static void reportWithMessage(Collection<String> splitNames, State state, boolean success, long cost,
                                         int code, String message) {
        // The suffix appears only for a non-null message, e.g. "DOWNLOAD [feature] success=true
        // cost=120 code=0".
        SplitLog.info("SplitMonitor", state + " " + splitNames + " success=" + success + " cost=" + cost
                + " code=" + code + (message != null ? " " + message : ""));
        if (state != State.DOWNLOAD) {
            return;
        }
        SplitConfiguration configuration = AabFramework.instance().getSplitConfiguration();
        DownloadReporter reporter = configuration != null ? configuration.getDownloadReporter() : null;
        if (reporter == null) {
            return;
        }
        if (success) {
            // The names are copied into a new list, so the reporter gets a list apart from the
            // caller's collection.
            reporter.onDownloadOk(new ArrayList<>(splitNames), cost);
        } else {
            reporter.onDownloadFailed(new ArrayList<>(splitNames), code, cost);
        }
    }
}
