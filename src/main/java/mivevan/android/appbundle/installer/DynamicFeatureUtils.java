/*
 * Checks whether a split is present on disk or already installed, and starts installing it.
 * installSplit is the entry point. Unless forced, it drops repeated or overlapping requests and
 * requires either a connected network or local split files. It then either puts a
 * SilenceInstallUtil on the SilenceInstallManager singleton or starts MiddlewareComponentInstaller
 * for a result. Every method first offers the call to the $surgeonFlag hook under its own key, and
 * uses its local body only when InstrumentAPI.support rejects that key.
 */
package mivevan.android.appbundle.installer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.AabFramework;
import mivevan.android.appbundle.core.extension.AABExtension;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitPathManager;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

public class DynamicFeatureUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 判断本地是否存在该 Split 的 apk 文件
     */
    public static boolean hasLocalSplitFiles(String splitName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{splitName})).booleanValue();
        }
        // A null SplitInfo means SplitInfoManagerService doesn't know this split, so there can be
        // no files to check.
        SplitInfo splitInfo = SplitInfoManagerService.getInstance().getSplitInfo(StaticContext.context(), splitName);
        if (splitInfo == null) {
            return false;
        }
        File splitDir = SplitPathManager.getInstance().getSplitDir(splitInfo);
        // When isMultiApk() is false, only one file name is accepted. For example, split "trip" means
        // "trip-master.apk" in the split directory. Otherwise any .apk in that directory counts.
        if (!splitInfo.isMultiApk()) {
            String splitFileName = splitName + "-" + "master" + ".apk";
            File splitFile = new File(splitDir, splitFileName);
            return splitFile.exists();
        }
        // File.list returns null when splitDir is not a readable directory; that case and an empty
        // directory both give false below.
        String[] files = splitDir.list(new FilenameFilter() {
            private static transient ISurgeon $surgeonFlag;

            @Override // java.io.FilenameFilter
            public boolean accept(File dir, String name) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, dir, name})).booleanValue();
                }
                return name.endsWith(".apk");
            }
        });
        return files != null && files.length > 0;
    }

    /**
     * 该接口之应该用于判断 Split 文件已经安装。
     */
    public static boolean isSplitInstalled(String splitName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{splitName})).booleanValue();
        }
        return AABExtension.getInstance().hasSplitInstalled(splitName);
    }

    public static void installSplit(Context context, String splitName, boolean forceInstall, IResultListener resultListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context, splitName, forceInstall, resultListener});
            return;
        }
        // Without forceInstall, a request made within 600 ms of the last accepted one, or made
        // while MiddlewareComponentInstaller.isInstalling is set, returns here and resultListener
        // is never called. With forceInstall, isFastDoubleClick is not evaluated, so its timestamp
        // is not updated.
        if (!forceInstall && (FastDoubleClickUtil.instance.isFastDoubleClick() || MiddlewareComponentInstaller.isInstalling)) {
            return;
        }
        ISurgeon surgeon1 = $surgeonFlag;
        // The hook under key "4" may decide whether a download is possible; otherwise the active
        // network state decides.
        boolean canDownload = InstrumentAPI.support(surgeon1, "4")
                ? ((Boolean) surgeon1.surgeon$dispatch("4", new Object[0])).booleanValue()
                : isNetworkConnected(context);
        if (canDownload || hasLocalSplitFiles(splitName)) {
            ArrayList<String> moduleList = new ArrayList<>(Collections.singletonList(splitName));
            // The silent queue is used when the install is forced, the files are already local, or
            // AabFramework.isShowLoading() is false. Example: a split with local files always goes
            // silent even when loading is shown.
            if (forceInstall || hasLocalSplitFiles(splitName) || !AabFramework.isShowLoading()) {
                SilenceInstallUtil silenceInstallUtil = new SilenceInstallUtil(moduleList, resultListener);
                SilenceInstallManager.getInstance().enqueue(silenceInstallUtil);
                return;
            }
            ISurgeon surgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon2, "6")) {
                surgeon2.surgeon$dispatch("6", new Object[]{context, moduleList, resultListener});
                return;
            }
            // A page to start the installer from is needed; if neither the given context nor
            // RunningPageStack supplies an Activity, the request falls back to the silent queue.
            Activity currentActivity = context instanceof Activity ? (Activity) context : RunningPageStack.getTopActivity();
            if (currentActivity == null) {
                SilenceInstallManager.getInstance().enqueue(new SilenceInstallUtil(moduleList, resultListener));
                return;
            }
            // The listener is registered before the page starts, so it is in place when
            // MiddlewareComponentInstaller reports a result.
            MiddlewareComponentInstaller.addResultListener(resultListener);
            Intent intent = new Intent(currentActivity, MiddlewareComponentInstaller.class);
            intent.putExtra("installSilence", false);
            intent.putStringArrayListExtra("moduleNames", moduleList);
            currentActivity.startActivityForResult(intent, 10);
            return;
        }
        // Reached only when there is no network and no local split files; the listener is called
        // at once with an empty Bundle.
        resultListener.onResult(new Bundle());
    }

    /** Whether a download can start: the device has a connected network. */
    private static boolean isNetworkConnected(Context context) {
        // A missing ConnectivityManager or no active network both count as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * There is no local body; the event has an effect only when the hook handles key "7".
     */
    public static void dispatchInstallerEvent(DynamicFeatureInstallerEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{event});
        }
    }
}
