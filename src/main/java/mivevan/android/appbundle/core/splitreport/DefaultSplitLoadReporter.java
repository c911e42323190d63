/*
 * Logs each load outcome through SplitLog as one line naming the process, the splits loaded, any
 * errors and the cost in milliseconds.
 */
package mivevan.android.appbundle.core.splitreport;

import android.content.Context;

import mivevan.android.appbundle.core.common.SplitLog;

import java.util.List;

/**
 * Logs the outcome of split loads.
 */
public class DefaultSplitLoadReporter implements SplitLoadReporter {

    private static final String TAG = "SplitLoadReporter";

    protected final Context context;

    public DefaultSplitLoadReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadOk(String processName, List<SplitBriefInfo> loadOKSplits, long cost) {
        SplitLog.info(TAG, "load " + loadOKSplits + " in " + processName + " ok in " + cost + " ms");
    }

    @Override
    public void onLoadFailed(String processName, List<SplitBriefInfo> loadOKSplits, List<SplitLoadError> loadErrors, long cost) {
        // Failures go to the error level, each SplitLoadError printed by its toString with name,
        // version, code and cause; no throwable is passed.
        SplitLog.error(TAG, "load in " + processName + " failed: " + loadErrors + ", ok: " + loadOKSplits + " in " + cost + " ms");
    }
}
