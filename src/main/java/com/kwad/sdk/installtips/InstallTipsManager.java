/*
 * Process-wide singleton that decides when install and open reminders appear for downloaded ads.
 * Two delayed checks feed it. scheduleStatusCheck posts an install reminder once a downloaded file
 * is ready. scheduleFileCheck posts an open reminder when the app's external data directory is
 * missing or cannot be checked. Both end in InstallTipsDialogTask, which calls showDialog or
 * showTips, and every shown reminder goes through recordShow. recordShow bumps per-creative
 * counters, and later checks for the same creative are skipped once a counter is above zero. A
 * separate path, scheduleInitDelayDialog, waits on InstallTipsQueue and then shows a dialog
 * through InstallTipsRunnable unless the host is paused.
 */
package com.kwad.sdk.installtips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.kwad.components.core.device.state.DeviceStateUtils;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfo;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.download.DownloadHelper;
import com.kwad.sdk.core.lifecycle.ActivityTracker;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.install.tips.state.InstallTipsState;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.spi.SdkConfig;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.InstallUtils;
import com.kwad.sdk.utils.StorageUtils;
import com.kwad.sdk.utils.TaskScheduler;
import com.kwad.sdk.utils.ViewAnimationUtils;
import com.kwad.sdk.utils.ViewTask;
import com.kwad.sdk.wrapper.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import support.FileChecker;
import app.util.StringConcat3;

public final class InstallTipsManager {
    /**
     * Install reminders shown per creative id, keyed by the creative id as a string. recordShow
     * fills it and scheduleStatusCheck reads it.
     */
    private final Map<String, Integer> sceneShowCounts = new HashMap<>();
    /**
     * Open reminders shown per creative id. recordShow fills it and scheduleFileCheck reads it.
     */
    private final Map<String, Integer> creativeShowCounts = new HashMap<>();
    /**
     * Templates whose package is not installed and whose download file passed validation.
     * addTemplate pushes here, and popValidTemplate leaves only one entry behind.
     */
    private final Stack<AdTemplate> pendingTemplates = new Stack<>();
    /**
     * The floating card currently attached, or null. showTips refuses to build another card while
     * this is set.
     */
    InstallTipsView installTipsView;
    /**
     * Set through setPaused. While it is true, the delayed init dialog only marks pendingShow
     * instead of showing.
     */
    private volatile boolean paused = false;
    public volatile boolean isShowing = false;
    /**
     * Set when the delayed init dialog fired while paused. onResume uses it to retry the dialog.
     */
    public volatile boolean pendingShow = false;

    private static final class SingletonHolder {
        static final InstallTipsManager instance = new InstallTipsManager();
    }

    public static InstallTipsManager getInstance() {
        return SingletonHolder.instance;
    }

    private InstallTipsManager() {
    }

    /**
     * Shows the install dialog over the top activity with the given click listener; the
     * dismiss-listener argument is not forwarded to InstallDialogHelper. It returns early if a
     * dialog is already showing, so dialogs are never stacked.
     */
    @MainThread
    final void showDialog(AdTemplate adTemplate, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnClickListener onClickListener) {
        if (InstallDialogHelper.isDialogShowing()) {
            return;
        }
        ActivityTracker.init();
        Activity topActivity = ActivityTracker.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // The show is counted as an install reminder from a dialog only when
        // InstallDialogHelper.show returns true.
        if (InstallDialogHelper.show(topActivity, adTemplate, null, onClickListener)) {
            recordShow(adTemplate, true, true);
        }
    }

    /**
     * Registers for the install-tips queue to become ready. Once ready, it waits remindInstallTime
     * minutes and then tries to show the install dialog. For example, a value of 3 gives 3 × 60000
     * = 180000 ms.
     */
    @SuppressLint({"WrongConstant"})
    public final void scheduleInitDelayDialog() {
        InstallTipsQueue.getInstance().addListener(new InstallTipsQueue.Listener() {
            @Override
            public final void onReady() {
                ViewAnimationUtils.postDelayed(new ViewTask() {
                    @Override
                    public final void doTask() {
                        // While paused, the attempt is recorded in pendingShow so that onResume
                        // can replay it.
                        if (InstallTipsManager.this.paused) {
                            InstallTipsManager.this.pendingShow = true;
                        } else {
                            InstallTipsManager.tryShowTips(InstallTipsManager.this);
                        }
                    }
                }, ((long) SdkConfigs.remindInstallTime.getValue().intValue()) * 60000);
            }

            @Override
            public final void onFailed() {
                AdLog.debug("InstallTipsManager", "showInitDelayDialog failed");
            }
        });
    }

    /**
     * Posts an InstallTipsRunnable only when no reminder is marked showing and InstallTipsState
     * reports no pending entries. Otherwise the request is dropped.
     */
    static void tryShowTips(InstallTipsManager installTipsManager) {
        if (!installTipsManager.isShowing && InstallTipsState.getPendingCount() <= 0) {
            ViewAnimationUtils.post(new InstallTipsRunnable(installTipsManager));
        }
    }

    public final void onResume() {
        this.paused = false;
        // Retries only an attempt that was deferred during a pause, after a 5000 ms delay.
        // tryShowTips re-checks isShowing when that delay ends.
        if (!this.isShowing && this.pendingShow) {
            ViewAnimationUtils.postDelayed(new ViewTask() {
                @Override
                public final void doTask() {
                    InstallTipsManager.tryShowTips(InstallTipsManager.this);
                }
            }, 5000);
        }
    }

    public final void releaseTipsView() {
        this.installTipsView = null;
    }

    /**
     * Pops every entry and keeps the last valid one popped, which is the one nearest the bottom of
     * the stack. That entry is pushed back alone at index 0 and returned; if none pass
     * canShowTips, the stack is left empty and null is returned. For example, with [A, B, C] where
     * only A and B are valid, the stack ends as [A] and A is returned.
     */
    @Nullable
    public final AdTemplate popValidTemplate() {
        AdTemplate adTemplate = null;
        while (!this.pendingTemplates.isEmpty()) {
            AdTemplate pop = this.pendingTemplates.pop();
            if (canShowTips(pop)) {
                adTemplate = pop;
            }
        }
        if (adTemplate != null) {
            this.pendingTemplates.add(0, adTemplate);
        }
        return adTemplate;
    }

    public final void addTemplate(AdTemplate adTemplate) {
        if (canShowTips(adTemplate)) {
            this.pendingTemplates.add(adTemplate);
        }
    }

    /**
     * A template qualifies only if it is non-null, its package is not installed, and its download
     * path is non-empty and passes FileChecker.isFileValid.
     */
    private static boolean canShowTips(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return false;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        if (InstallUtils.isAppInstalled(ServiceProvider.getAppContext(), AdInfoHelper.getPackageName(adInfo))) {
            return false;
        }
        String downloadFilePath = DownloadHelper.getDownloadFilePath(adInfo);
        if (TextUtils.isEmpty(downloadFilePath) || !FileChecker.isFileValid(downloadFilePath)) {
            return false;
        }
        return true;
    }

    public final void removeTemplate(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return;
        }
        this.pendingTemplates.remove(adTemplate);
    }

    /**
     * After packageInstall seconds, posts an install reminder if the ad's status is neither 12 nor
     * 10 and its download file is ready. Nothing is scheduled for a null template, a config value
     * of 0 or less, an ad style of 0, or a creative that already has an install reminder counted.
     */
    public final void scheduleStatusCheck(final AdTemplate adTemplate) {
        int intValue = SdkConfigs.packageInstall.getValue().intValue();
        if (!(adTemplate == null || intValue <= 0)) {
            final AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            if (adTemplate.mAdScene.getAdStyle() == 0) {
                return;
            }
            String valueOf = String.valueOf(AdTemplateHelper.getCreativeId(adTemplate));
            int count = 0;
            // The count comes from sceneShowCounts, which only recordShow increments. The put
            // stores the value unchanged.
            if (this.sceneShowCounts.containsKey(valueOf)) {
                count = this.sceneShowCounts.get(valueOf).intValue();
                this.sceneShowCounts.put(valueOf, count);
            }
            if (count > 0) {
                return;
            }
            TaskScheduler.schedule(new ViewTask() {
                @Override
                public final void doTask() {
                    int status = adInfo.status;
                    // adInfo is captured when the task is scheduled, so the status is read from
                    // that object when the task runs. The file path is looked up again from the
                    // template at that time.
                    if (status != 12 && status != 10 && FileUtils.isFileReady(DownloadHelper.getDownloadFilePath(AdTemplateHelper.getAdInfo(adTemplate)))) {
                        ViewAnimationUtils.post(new InstallTipsDialogTask(InstallTipsManager.this, true, adTemplate));
                    }
                }
            }, (long) intValue, TimeUnit.SECONDS);
        }
    }

    /**
     * After remindOpen seconds, checks whether the advertised app has created its external data
     * directory and posts an open reminder when it has not or the check cannot be made. A value of
     * 0 runs the check with no delay, and negative values disable it. Unlike scheduleStatusCheck,
     * the template is not null-checked here.
     */
    public final void scheduleFileCheck(final AdTemplate adTemplate) {
        int intValue = SdkConfigs.remindOpen.getValue().intValue();
        if (intValue >= 0) {
            final AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            // The key is built from adBaseInfo.creativeId, so it must match the key recordShow
            // derives through AdTemplateHelper.getCreativeId.
            String valueOf = String.valueOf(adInfo.adBaseInfo.creativeId);
            int count = 0;
            if (this.creativeShowCounts.containsKey(valueOf)) {
                count = this.creativeShowCounts.get(valueOf).intValue();
                this.creativeShowCounts.put(valueOf, count);
            }
            if (count > 0) {
                return;
            }
            TaskScheduler.schedule(new Runnable() {
                @Override
                public final void run() {
                    Context appContext = ServiceProvider.getAppContext();
                    String packageName = AdInfoHelper.getPackageName(adInfo);
                    // The directory check is only attempted when context and package name exist
                    // and StorageUtils.isStorageMounted returns true.
                    boolean canRead = appContext != null && packageName != null && StorageUtils.isStorageMounted(appContext);
                    if (canRead) {
                        try {
                            // With both the device and the target SDK at 33 or higher,
                            // READ_EXTERNAL_STORAGE no longer grants this access, so the check is
                            // treated as impossible. The same happens when the permission is not
                            // granted.
                            if ((appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                    || ContextCompat.checkSelfPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                canRead = false;
                            }
                        } catch (Throwable throwable) {
                            canRead = false;
                        }
                    }
                    // 1: data directory exists, 0: missing, -1: cannot be checked
                    int dataDirState;
                    if (canRead) {
                        File file = new File(StringConcat3.concat(Environment.getExternalStorageDirectory().getAbsolutePath(), "/Android/data/", packageName));
                        dataDirState = file.exists() && file.isDirectory() ? 1 : 0;
                    } else {
                        dataDirState = -1;
                    }
                    // Both a missing directory (0) and an unreadable state (-1) lead to the
                    // reminder. Posting to the view thread keeps the UI work off this scheduler
                    // thread.
                    if (dataDirState != 1) {
                        ViewAnimationUtils.post(new InstallTipsDialogTask(InstallTipsManager.this, false, adTemplate));
                    }
                }
            }, (long) intValue, TimeUnit.SECONDS);
        }
    }

    /**
     * Builds and attaches a floating card to the top activity's content view. It does nothing
     * while a card is already held or DeviceStateUtils.isBlocked() is true. The card is inflated
     * with the SDK context, passed through ViewUtils.getActivityContext, and reportOnly is always
     * false here.
     */
    static void showTips(InstallTipsManager installTipsManager, AdTemplate adTemplate, boolean isInstall, int position) {
        if (installTipsManager.installTipsView == null && !DeviceStateUtils.isBlocked()) {
            boolean bottomStyle = isInstall && position == 1;
            ActivityTracker.init();
            Activity topActivity = ActivityTracker.getTopActivity();
            if (topActivity != null) {
                Context context = ServiceProvider.get(SdkConfig.class).getContext();
                if (context != null) {
                    Context activityContext = ViewUtils.getActivityContext(context);
                    if (activityContext != null) {
                        InstallTipsView tipsView = new InstallTipsView(activityContext, adTemplate, isInstall, bottomStyle, false);
                        View findViewById = topActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                        // The card is recorded and counted only when the content view is a
                        // FrameLayout. Otherwise the new view is discarded and nothing is logged.
                        if (findViewById instanceof FrameLayout) {
                            tipsView.show((FrameLayout) findViewById);
                            installTipsManager.installTipsView = tipsView;
                            installTipsManager.recordShow(adTemplate, isInstall, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * The dismiss task is scheduled even if showDialog returned early, so any dialog open 5000 ms
     * later is closed and logged as result code 2.
     */
    static void showInstallDialog(InstallTipsManager installTipsManager, AdTemplate adTemplate) {
        installTipsManager.showDialog(adTemplate, null, new InstallDialogListener(installTipsManager, adTemplate));
        ViewAnimationUtils.postDelayed(new InstallDialogDismissTask(installTipsManager, adTemplate), 5000);
    }

    /**
     * Logs a reminder impression and bumps the per-creative counter that the matching scheduler
     * checks. Install reminders use sceneShowCounts and a show event: type 191 on page 23 from a
     * dialog, or type 92 from a card. Open reminders send info 140 with sub-action 93 and the
     * package name, then increment creativeShowCounts.
     */
    private void recordShow(AdTemplate adTemplate, boolean isInstall, boolean fromDialog) {
        String valueOf = String.valueOf(AdTemplateHelper.getCreativeId(adTemplate));
        if (isInstall) {
            increment(this.sceneShowCounts, valueOf);
            AdLogInfoBuilder adLogInfoBuilder = new AdLogInfoBuilder();
            if (fromDialog) {
                adLogInfoBuilder.setPageType(23);
                adLogInfoBuilder.setEventType(191);
            } else {
                adLogInfoBuilder.setEventType(92);
            }
            AdLogReporter.reportShow(adTemplate, null, adLogInfoBuilder);
            return;
        }
        AdLogInfo adLogInfo = new AdLogInfo();
        adLogInfo.packageName = AdInfoHelper.getPackageName(AdTemplateHelper.getAdInfo(adTemplate));
        adLogInfo.subActionType = 93;
        AdLogReporter.reportInfo(adTemplate, 140, adLogInfo, null);
        increment(this.creativeShowCounts, valueOf);
    }

    /**
     * Starts a missing key at 1. Otherwise it adds 1 to the stored value, so a second call for
     * "42" leaves 2.
     */
    private static void increment(Map<String, Integer> map, String str) {
        if (map.containsKey(str)) {
            map.put(str, map.get(str).intValue() + 1);
            return;
        }
        map.put(str, 1);
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Closes both the dialog and any floating card. Unlike the dismiss tasks, it logs no dialog
     * action.
     */
    public final void dismissCurrentTips() {
        InstallDialogHelper.dismissDialog();
        if (this.installTipsView != null) {
            this.installTipsView.dismiss();
            this.installTipsView = null;
        }
    }

    /**
     * Shared log for dialog outcomes: event 69 on page 23 with the given result code. Callers pass
     * 1 for the negative button and 2 for automatic dismissal.
     */
    static void reportDialogAction(AdTemplate adTemplate, int resultCode) {
        AdLogInfoBuilder adLogInfoBuilder = new AdLogInfoBuilder();
        adLogInfoBuilder.setEventType(69);
        adLogInfoBuilder.setPageType(23);
        adLogInfoBuilder.setResultCode(resultCode);
        AdLogReporter.reportBuilder(adTemplate, null, adLogInfoBuilder);
    }
}
