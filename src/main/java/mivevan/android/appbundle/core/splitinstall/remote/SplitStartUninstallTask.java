/*
 * Runs as a task that deletes the split directory of each listed split, logs each outcome, and
 * then drops the pending-uninstall record through SplitPendingUninstallManager.
 */
package mivevan.android.appbundle.core.splitinstall.remote;

import mivevan.android.appbundle.core.common.FileUtil;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitinstall.SplitPendingUninstallManager;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitPathManager;

import java.util.List;

/**
 * Removes the installed files of the splits pending uninstall, then clears their record.
 */
final class SplitStartUninstallTask implements Runnable {

    private final List<SplitInfo> uninstallSplits;

    SplitStartUninstallTask(List<SplitInfo> uninstallSplits) {
        // The list is kept as given, not copied, so the caller must not change it before run.
        this.uninstallSplits = uninstallSplits;
    }

    @Override
    public void run() {
        for (SplitInfo splitInfo : uninstallSplits) {
            boolean deleted = FileUtil.deleteDir(SplitPathManager.getInstance().getSplitDir(splitInfo));
            SplitLog.info("SplitStartUninstallTask", "uninstall " + splitInfo + (deleted ? " done" : " failed"));
        }
        // Runs once after the loop, when every listed split has been tried, whatever each deletion
        // returned.
        new SplitPendingUninstallManager().clearPendingUninstallSplits();
    }
}
