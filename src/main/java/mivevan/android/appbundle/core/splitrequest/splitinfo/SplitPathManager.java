package mivevan.android.appbundle.core.splitrequest.splitinfo;

import android.content.Context;

import java.io.File;

/**
 * Where split files live: root/info/NAME.json holds a split's info, root/NAME/VERSION/ its files
 * (NAME-VERSIONCODE.apk), and root/NAME/VERSION/CHECKSUM/ marks an install verified for that
 * checksum.
 */
public final class SplitPathManager {

    private static volatile SplitPathManager sInstance;

    private final File rootDir;

    private SplitPathManager(File rootDir) {
        this.rootDir = rootDir;
    }

    static synchronized void install(Context context) {
        if (sInstance == null) {
            sInstance = new SplitPathManager(context.getDir("aab_splits", Context.MODE_PRIVATE));
        }
    }

    public static SplitPathManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SplitPathManager is not installed");
        }
        return sInstance;
    }

    File getInfoDir() {
        return new File(rootDir, "info");
    }

    /** The list of splits to uninstall on a later start, one name a line. */
    public File getPendingUninstallSplitsFile() {
        return new File(rootDir, "uninstall_pending.txt");
    }

    File getSplitRootDir(String splitName) {
        return new File(rootDir, splitName);
    }

    public File getSplitDir(SplitInfo splitInfo) {
        return new File(getSplitRootDir(splitInfo.getSplitName()), splitInfo.getVersion());
    }

    public File getSplitTmpDir(SplitInfo splitInfo, String checkSum) {
        return new File(getSplitDir(splitInfo), checkSum);
    }

    public File getSplitApkFile(SplitInfo splitInfo, String versionCode) {
        return new File(getSplitDir(splitInfo), splitInfo.getSplitName() + "-" + versionCode + ".apk");
    }
}
