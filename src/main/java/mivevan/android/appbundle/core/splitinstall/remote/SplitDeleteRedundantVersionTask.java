/*
 * Runs as a task that removes, one by one, the directory SplitPathManager gives for each split in
 * the collection, and logs whether each deletion worked; nothing is returned or thrown back to the
 * caller.
 */
package mivevan.android.appbundle.core.splitinstall.remote;

import android.content.Context;

import mivevan.android.appbundle.core.common.FileUtil;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitPathManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Deletes the files of older versions of splits, which the current versions have replaced.
 */
final class SplitDeleteRedundantVersionTask implements Runnable {

    private final Collection<SplitInfo> redundantSplits;

    SplitDeleteRedundantVersionTask(Context context, Collection<SplitInfo> redundantSplits) {
        // Copied into a new list, so later changes to the caller's collection don't change what
        // run deletes.
        this.redundantSplits = new ArrayList<>(redundantSplits);
    }

    @Override
    public void run() {
        for (SplitInfo splitInfo : redundantSplits) {
            boolean deleted = FileUtil.deleteDir(SplitPathManager.getInstance().getSplitDir(splitInfo));
            SplitLog.info("SplitDeleteRedundantVersionTask", "delete " + splitInfo + (deleted ? " done" : " failed"));
        }
    }
}
