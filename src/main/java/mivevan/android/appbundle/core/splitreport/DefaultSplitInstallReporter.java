/*
 * Turns each install outcome into one log line through SplitLog, giving the splits that succeeded,
 * the error or errors, and the time taken in milliseconds; subclasses can override single
 * callbacks and reach the Context kept here.
 */
package mivevan.android.appbundle.core.splitreport;

import android.content.Context;

import mivevan.android.appbundle.core.common.SplitLog;

import java.util.List;

/**
 * Logs the outcome of split installs.
 */
public class DefaultSplitInstallReporter implements SplitInstallReporter {

    private static final String TAG = "SplitInstallReporter";

    protected final Context context;

    public DefaultSplitInstallReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onInstallOk(List<SplitBriefInfo> installOKSplits, long cost) {
        SplitLog.info(TAG, "install " + installOKSplits + " ok in " + cost + " ms");
    }

    @Override
    public void onInstallFailed(List<SplitBriefInfo> installOKSplits, SplitInstallError installError, long cost) {
        // The single error's cause is passed as the throwable, so its stack trace is logged; the
        // batch variant below logs its errors only through their toString, with no throwable.
        SplitLog.error(TAG, "install failed: " + installError + ", ok: " + installOKSplits + " in " + cost + " ms", installError.cause);
    }

    @Override
    public void onBatchInstallOk(List<SplitBriefInfo> installOKSplits, long cost) {
        SplitLog.info(TAG, "batch install " + installOKSplits + " ok in " + cost + " ms");
    }

    @Override
    public void onBatchInstallFailed(List<SplitBriefInfo> installOKSplits, List<SplitInstallError> installErrors, long cost) {
        SplitLog.error(TAG, "batch install failed: " + installErrors + ", ok: " + installOKSplits + " in " + cost + " ms");
    }
}
