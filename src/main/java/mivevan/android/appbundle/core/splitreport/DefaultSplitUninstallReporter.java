/*
 * Logs a finished uninstall at info level through SplitLog, listing the removed split names and
 * the time taken in milliseconds; the Context is kept for subclasses.
 */
package mivevan.android.appbundle.core.splitreport;

import android.content.Context;

import mivevan.android.appbundle.core.common.SplitLog;

import java.util.List;

/**
 * Logs the outcome of split uninstalls.
 */
public class DefaultSplitUninstallReporter implements SplitUninstallReporter {

    protected final Context context;

    public DefaultSplitUninstallReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onSplitUninstallOk(List<String> uninstalledSplits, long cost) {
        SplitLog.info("SplitUninstallReporter", "uninstall " + uninstalledSplits + " ok in " + cost + " ms");
    }
}
