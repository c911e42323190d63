package mivevan.android.appbundle.core.splitinstall;

import android.content.Context;

import mivevan.android.appbundle.core.splitinstall.remote.SplitInstallSupervisor;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManager;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;

import java.io.File;

/**
 * Entry of split installs: the install supervisor registered for this process, and the preload of
 * split info files that arrive as files.
 */
public final class SplitApkInstaller {

    private static volatile SplitInstallSupervisor sInstallSupervisor;

    private SplitApkInstaller() {
    }

    public static void setInstallSupervisor(SplitInstallSupervisor installSupervisor) {
        sInstallSupervisor = installSupervisor;
    }

    /** The registered supervisor; null while none is registered. */
    public static SplitInstallSupervisor getInstallSupervisor() {
        return sInstallSupervisor;
    }

    /**
     * Reads the split info file srcSplitFile as the listing of srcSplitName and tells the callback
     * which split it resolved to. Without a split info manager nothing is read or answered.
     */
    public static void startPreload(Context context, String srcSplitName, File srcSplitFile,
                                    SplitApkPreloadCallback callback) {
        SplitInstallSupervisor supervisor = sInstallSupervisor;
        if (supervisor != null) {
            supervisor.preloadSplitApk(context, srcSplitName, srcSplitFile, callback);
            return;
        }
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        if (splitInfoManager != null) {
            callback.onResult(true, splitInfoManager.preloadSplitInfo(context, srcSplitName, srcSplitFile));
        }
    }
}
