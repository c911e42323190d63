package mivevan.android.safemode.task;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The safe-mode step that would fetch a repair patch. This build has no hot-patch service (a
 * stand-in: see README), so the step logs that no patch was fetched and finishes.
 */
public class DownloadPatchTask implements SafeModeTask {

    public DownloadPatchTask() {
    }

    /** timeoutMs bounds the fetch; with no fetch to make, the step finishes at once. */
    public DownloadPatchTask(long timeoutMs) {
    }

    @Override
    public void execute(@NonNull Context context, TaskCallback taskCallback) {
        SafeModeMonitor.logMessage("no patch service, no patch fetched");
        if (taskCallback != null) {
            taskCallback.onFinish();
        }
    }
}
