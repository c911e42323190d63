package com.taobao.trip.common.update;

import java.io.File;

import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;

/**
 * The folders of the dynamic resources in the app's files: the working copy that pages read,
 * a backup of it taken before an update, and the download and extract folders of an update.
 */
public class DynamicResourcePath {

    private static final String ROOT = "dynamic_resource";

    private static String dir(String name) {
        File dir = new File(new File(StaticContext.getContext().getFilesDir(), ROOT), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getWorkDir() {
        return dir("work");
    }

    public static String getBackupDir() {
        return dir("backup");
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getExtractDir() {
        return dir("extract");
    }

    /** Copies the working copy into the backup folder; false when the copy failed. */
    public static boolean backupWorkingdirectory() {
        return Utils.copy(getWorkDir(), getBackupDir());
    }

    /** Makes the backup the working copy again, as when an update is rolled back. */
    public static void switchDir() {
        String work = getWorkDir();
        Utils.delAllFile(work);
        Utils.copy(getBackupDir(), work);
    }
}
