/*
 * Sets up the dynamic-feature split framework at startup and then tidies the installed splits.
 * execute builds a SplitConfiguration with load mode 2, the ":middleware" work process, signature
 * verification, reporters, and dialog and install-interface classes. It passes that configuration
 * with a SpliteDownloader to AabFramework.install and then calls onApplicationCreated. Next it
 * deletes installed split directories that lack a temporary directory for their current checksum.
 * Last, it installs the splits named in the "silenceInstallSplits" metadata that have no local
 * files.
 */
package mivevan.android.dynamicfeature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.auto.service.AutoService;

import mivevan.android.appbundle.core.AabFramework;
import mivevan.android.appbundle.core.SplitConfiguration;
import mivevan.android.appbundle.core.common.FileUtil;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitPathManager;
import mivevan.android.appbundle.installer.DynamicFeatureUtils;
import mivevan.android.appbundle.installer.IResultListener;
import mivevan.android.appbundle.installer.SampleObtainUserConfirmationDialog;
import mivevan.android.appbundle.installer.downloader.SpliteDownloader;
import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.context.StaticContext;
import mivevan.android.dynamicfeature.adapter.ZenvelixInstallInterface;
import mivevan.android.dynamicfeature.logger.ZenvelixSplitLogger;
import mivevan.android.dynamicfeature.reporter.ZenvelixDownloadReporter;
import mivevan.android.dynamicfeature.reporter.ZenvelixSplitInstallReporter;
import mivevan.android.dynamicfeature.reporter.ZenvelixSplitLoadReporter;
import mivevan.android.dynamicfeature.reporter.ZenvelixSplitUninstallReporter;
import mivevan.android.dynamicfeature.reporter.ZenvelixSplitUpdateReporter;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

@AutoService(InitTask.class)
@TaskInfo(name = "InitDynamicFeatureTask", require = {})
public class InitDynamicFeatureTask implements InitTask {

    // Passed to workProcesses. The leading colon follows Android's naming for a process private to
    // the app.
    private String[] splitProcessNames = {":middleware"};

    @Override
    public void execute(Context context) {

        SplitConfiguration configuration = SplitConfiguration.newBuilder()
                .splitLoadMode(2)
                .workProcesses(splitProcessNames)
                .logger(
                        new ZenvelixSplitLogger())
                .verifySignature(true)
                .downloadReporter(new ZenvelixDownloadReporter())
                .loadReporter(new ZenvelixSplitLoadReporter(context))
                .installReporter(new ZenvelixSplitInstallReporter(context))
                .uninstallReporter(new ZenvelixSplitUninstallReporter(context))
                .updateReporter(new ZenvelixSplitUpdateReporter(context))
                .obtainUserConfirmationDialogClass(SampleObtainUserConfirmationDialog.class)
                .installInterfaceClass(ZenvelixInstallInterface.class)
                .build();

        AabFramework.install(context, new SpliteDownloader(), configuration);

        AabFramework.onApplicationCreated();

        // The cleanup and silent install run only after the framework has been installed and
        // notified of application creation.
        removeReinstallInvalidSplits(context);

        doSilenceInstall(context);
    }

    // Keeps a split directory only when the temporary directory for its current checksum exists.
    // Otherwise, or when reading the checksum throws IOException, the whole split directory is
    // deleted. Splits with no directory on disk are skipped, and a null or empty split list does
    // nothing.
    private void removeReinstallInvalidSplits(Context context) {
        final Collection<SplitInfo> installedSplitInfos = SplitInfoManagerService.getInstance().getAllSplitInfo(context);
        if (installedSplitInfos != null && installedSplitInfos.size() > 0) {
            for (SplitInfo splitInfo : installedSplitInfos) {
                File splitDir = SplitPathManager.getInstance().getSplitDir(splitInfo);
                if (splitDir != null && splitDir.exists()) {
                    try {
                        String checkSum = splitInfo.getCheckSum(StaticContext.getContext());
                        File tmpDir = SplitPathManager.getInstance().getSplitTmpDir(splitInfo, checkSum);
                        if (tmpDir.exists()) {
                            continue;
                        } else {
                            SplitLog.log("removeReinstallInvalidSplits", "splitDir: " + splitDir.getAbsolutePath());
                            FileUtil.deleteDir(splitDir);
                        }
                    } catch (IOException e) {
                        SplitLog.log("removeReinstallInvalidSplits", "splitDir: " + splitDir.getAbsolutePath());
                        FileUtil.deleteDir(splitDir);
                    }
                }
            }
        }
    }

    // A split is installed only when it has a SplitInfo, lacks local files, and is named in the
    // comma-separated metadata. Names must match exactly because the pieces are not trimmed: "a,
    // b" yields "a" and " b".
    private void doSilenceInstall(Context context) {
        ArrayList<String> needInstallSplitList = new ArrayList<>();
        String silenceInstallSplits = MetaData.getString("silenceInstallSplits");
        if (!TextUtils.isEmpty(silenceInstallSplits)) {
            SplitLog.log("silenceInstallSplits", silenceInstallSplits);
            String[] splits = silenceInstallSplits.split(",");
            needInstallSplitList.addAll(Arrays.asList(splits));
        }
        Collection<SplitInfo> installedSplitInfos = SplitInfoManagerService.getInstance().getAllSplitInfo(context);
        if (installedSplitInfos != null && installedSplitInfos.size() > 0) {
            for (SplitInfo splitInfo : installedSplitInfos) {
                String splitName = splitInfo.getSplitName();
                // Splits whose files are already present are skipped, so repeated launches do not
                // install them again.
                if (DynamicFeatureUtils.hasLocalSplitFiles(splitName)) {
                    continue;
                }
                // A listed name with no SplitInfo is never reached by this loop, so it is not
                // installed.
                if (needInstallSplitList.contains(splitName)) {
                    // The result bundle is ignored, so success or failure is not acted on here.
                    DynamicFeatureUtils.installSplit(context, splitName, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                        }
                    });
                }
            }
        }
    }
}
