/*
 * Logs split info update outcomes through SplitLog: success at info level with the new version,
 * and both kinds of failure at warn level with the versions and the error code or the failed
 * names.
 */
package mivevan.android.appbundle.core.splitreport;

import android.content.Context;

import mivevan.android.appbundle.core.common.SplitLog;

import java.util.List;

/**
 * Logs the outcome of split info updates.
 */
public class DefaultSplitUpdateReporter implements SplitUpdateReporter {

    private static final String TAG = "SplitUpdateReporter";

    protected final Context context;

    public DefaultSplitUpdateReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onUpdateOk(String newSplitInfoVersion) {
        SplitLog.info(TAG, "update to " + newSplitInfoVersion + " ok");
    }

    @Override
    public void onUpdateFailed(String oldSplitInfoVersion, String newSplitInfoVersion, int errorCode) {
        SplitLog.warn(TAG, "update " + oldSplitInfoVersion + " to " + newSplitInfoVersion + " failed, code " + errorCode);
    }

    @Override
    public void onUpdateSplitsFailed(String appVersion, String uniqueDeviceId, List<String> failedSplitNames) {
        // Only the split names and the app version reach the log; the uniqueDeviceId argument is
        // not written out.
        SplitLog.warn(TAG, "update of splits " + failedSplitNames + " failed (app " + appVersion + ")");
    }
}
