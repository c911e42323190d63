package mivevan.android.appbundle.core.extension;

import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

import mivevan.android.appbundle.core.AabModules;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitload.SplitLoadManager;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManager;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitPathManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tracks the splits whose application part is active in this process and activates installed
 * splits.
 */
public final class AABExtension {

    private static final AABExtension sInstance = new AABExtension();

    private final Set<String> activeSplits = Collections.synchronizedSet(new HashSet<String>());

    private AABExtension() {
    }

    public static AABExtension getInstance() {
        return sInstance;
    }

    /** A split counts as installed once it is active here or the install manager lists it. */
    public boolean hasSplitInstalled(String splitName) {
        if (activeSplits.contains(splitName)) {
            return true;
        }
        Context context = mivevan.android.context.StaticContext.getContext();
        return context != null
                && SplitInstallManagerFactory.create(context).getInstalledModules().contains(splitName);
    }

    /**
     * Loads the split's own APK when it has one on disk (a split installed with the app's
     * downloader; one the store installed is already part of the app), then creates its module
     * (its registered observer) once and marks the split active.
     */
    public void createAndActiveSplitApplication(Context context, String splitName) {
        if (activeSplits.add(splitName)) {
            SplitLog.info("AABExtension", "activate split " + splitName);
            loadLocalSplit(context, splitName);
            AabModules.createModule(splitName);
        }
    }

    private void loadLocalSplit(Context context, String splitName) {
        SplitInfoManager infoManager = SplitInfoManagerService.getInstance();
        SplitLoadManager loadManager = SplitLoadManager.getInstance();
        SplitInfo splitInfo = infoManager == null ? null : infoManager.getSplitInfo(context, splitName);
        if (splitInfo == null || loadManager == null) {
            return;
        }
        try {
            File apk = SplitPathManager.getInstance().getSplitApkFile(splitInfo, splitInfo.getVersionCode(context));
            if (!apk.isFile()) {
                return;
            }
            File splitDir = apk.getParentFile();
            Intent request = new Intent();
            request.putExtra(SplitLoadManager.KEY_SPLIT_NAME, splitName);
            request.putExtra(SplitLoadManager.KEY_APK, apk.getAbsolutePath());
            request.putStringArrayListExtra(SplitLoadManager.KEY_DEXES, new ArrayList<>(Collections.singletonList(apk.getAbsolutePath())));
            request.putExtra(SplitLoadManager.KEY_OPT_DIR, new File(splitDir, "oat").getAbsolutePath());
            File libDir = new File(splitDir, "lib");
            if (libDir.isDirectory()) {
                request.putExtra(SplitLoadManager.KEY_LIB_DIR, libDir.getAbsolutePath());
            }
            loadManager.loadSplits(Collections.singletonList(request), null);
        } catch (IOException e) {
            SplitLog.error("AABExtension", "cannot load split " + splitName, e);
        }
    }
}
