/*
 * Makes one pass over the app's data root, the parent of the files directory. It skips lib,
 * deletes shared_prefs entries one file at a time, and deletes every other entry recursively. Then
 * it logs and calls back.
 */
package mivevan.android.safemode.task.clear;

import android.content.Context;

import androidx.annotation.NonNull;

import mivevan.android.safemode.task.SafeModeMonitor;
import mivevan.android.safemode.task.SafeModeTask;
import mivevan.android.safemode.task.TaskCallback;

import java.io.File;

/**
 * Clears the app's local data so a start that keeps crashing begins afresh: files, caches,
 * databases, app_* directories and preferences. Safe mode's own preferences (safemode_*) and the
 * native libraries stay.
 */
public class FullClearTask implements SafeModeTask {

    @Override
    public void execute(@NonNull Context context, TaskCallback taskCallback) {
        File dataDir = context.getFilesDir().getParentFile();
        // listFiles returns null when the directory can't be listed. Nothing is deleted then, but
        // the log and the callback still run.
        File[] children = dataDir != null ? dataDir.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                String name = child.getName();
                if ("lib".equals(name)) {
                    continue;
                }
                // The directory is pruned file by file rather than deleted whole, so files whose
                // names begin with safemode_ stay.
                if ("shared_prefs".equals(name)) {
                    clearPreferences(child);
                } else {
                    delete(child);
                }
            }
        }
        SafeModeMonitor.logMessage("full clear done");
        if (taskCallback != null) {
            taskCallback.onFinish();
        }
    }

    private static void clearPreferences(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getName().startsWith("safemode_")) {
                delete(file);
            }
        }
    }

    /**
     * Depth-first: children go before their parent, since File.delete does not remove a non-empty
     * directory. An entry that can't be deleted stays, and the walk goes on.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
