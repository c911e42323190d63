package mivevan.android.appbundle.core.splitinstall;

import mivevan.android.appbundle.core.common.FileUtil;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitPathManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The splits recorded to be uninstalled on a later start, kept in a file under the split root.
 */
public final class SplitPendingUninstallManager {

    private static final String TAG = "SplitPendingUninstallManager";

    /** The recorded names, or null when none are recorded. */
    public synchronized List<String> readPendingUninstallSplits() {
        File file = SplitPathManager.getInstance().getPendingUninstallSplitsFile();
        if (!file.isFile()) {
            return null;
        }
        try {
            List<String> names = new ArrayList<>();
            for (String line : FileUtil.readText(file).split("\n")) {
                if (!line.trim().isEmpty()) {
                    names.add(line.trim());
                }
            }
            return names.isEmpty() ? null : names;
        } catch (IOException e) {
            SplitLog.warn(TAG, "failed to read pending uninstall splits", e);
            return null;
        }
    }

    /** Adds the names to those already recorded; false when the record can't be written. */
    public synchronized boolean recordPendingUninstallSplits(List<String> splitNames) {
        Set<String> names = new LinkedHashSet<>();
        List<String> recorded = readPendingUninstallSplits();
        if (recorded != null) {
            names.addAll(recorded);
        }
        names.addAll(splitNames);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(name).append('\n');
        }
        try {
            FileUtil.writeText(SplitPathManager.getInstance().getPendingUninstallSplitsFile(), text.toString());
            return true;
        } catch (IOException e) {
            SplitLog.warn(TAG, "failed to record pending uninstall splits", e);
            return false;
        }
    }

    /** Drops the record once the splits are uninstalled. */
    public synchronized void clearPendingUninstallSplits() {
        FileUtil.deleteDir(SplitPathManager.getInstance().getPendingUninstallSplitsFile());
    }
}
