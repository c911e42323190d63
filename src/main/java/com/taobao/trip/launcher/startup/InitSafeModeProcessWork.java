/*
 * Decides at launch whether this process should go into safe mode or end itself. It first scans
 * the running processes for one with this app's uid that is named after the package with a
 * ":safemode" suffix. If there is no such process and this is the main process opened by the user,
 * SafeModeCheckHelper supplies a safe-mode type. For the page type, when the config enables it,
 * the code flushes preferences, opens the safe mode page and ends this process. For the alarm
 * type, when the config enables it, it calls handleTwiceNormalCrash. If the safe mode process is
 * found under a different pid, this process kills itself.
 */
package com.taobao.trip.launcher.startup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.utils.LauncherUtil;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.safemode.SafeModeAction;
import mivevan.android.safemode.SafeModeCheckHelper;
import mivevan.android.safemode.SafeModeConfigManager;
import mivevan.android.safemode.SafeModeManager;
import mivevan.android.safemode.SafeModeType;
import mivevan.android.safemode.startup.StartupContext;

import java.util.List;

public class InitSafeModeProcessWork extends AppLaunchedCallback {
    /**
     * Static hook checked at the start of each method body: when InstrumentAPI.support reports the
     * key, the call goes to surgeon$dispatch with the receiver and arguments, and the local body
     * is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Requires the context to be an Application; any other Context type throws
        // ClassCastException here.
        Application application = (Application) context;
        int myUid = Process.myUid();
        int myPid = Process.myPid();
        // "activity" is the activity service name; a null process list ends the method, so no safe
        // mode handling and no self-kill happen.
        List<ActivityManager.RunningAppProcessInfo> processList = ((ActivityManager) application.getSystemService("activity")).getRunningAppProcesses();
        if (processList == null) {
            return;
        }
        // Integer.MIN_VALUE means no matching process; it is compared below so the self-kill
        // branch never runs on a sentinel pid.
        int safeModePid = Integer.MIN_VALUE;
        boolean hasSafeModeProcess = false;
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
            if (processInfo != null) {
                String processName = processInfo.processName;
                // Both the uid and the exact name must match, e.g. package "a.b" needs process
                // name "a.b:safemode"; if several entries match, the last one's pid wins.
                if (processName != null && myUid == processInfo.uid && processName.equals(application.getPackageName() + ":safemode")) {
                    safeModePid = processInfo.pid;
                    hasSafeModeProcess = true;
                }
            }
        }
        // The main process is the one whose name equals the package name; sub-processes named
        // "package:suffix" fail this test and skip the safe mode checks.
        boolean isMainProcess = TextUtils.equals(context.getPackageName(), LauncherUtil.getProcessName(context));
        if (!hasSafeModeProcess) {
            if (isMainProcess) {
                StartupContext startupContext = SafeModeManager.getInstance().getStartupContext();
                // A null startup context counts as not opened by the user, so no safe mode
                // decision is made.
                if (startupContext == null || !startupContext.userLaunch) {
                    Log.w("safemode.initwork", "非用户主动打开app，无需启动安全模式");
                    return;
                }
                SafeModeType type = SafeModeCheckHelper.getInstance().getSafeModeType();
                if (type == SafeModeType.SAFE_MODE_PAGE) {
                    boolean enableSafeModePage = SafeModeConfigManager.getInstance().isLaunchCrashEnabled();
                    Log.e("safemode.initwork", "needSafeMode: true , enableSafeModePage:" + enableSafeModePage);
                    if (enableSafeModePage) {
                        // Pending preference writes are flushed first because the process is
                        // killed just after the page is started.
                        FSharedPreferences.flush();
                        SafeModeAction.enterSafeModePage(context);
                        // killProcess followed by System.exit(0) ends this process once the safe
                        // mode page has been requested.
                        Process.killProcess(myPid);
                        System.exit(0);
                    }
                } else if (type == SafeModeType.SAFE_MODE_ALARM) {
                    boolean enableSafeModeAlarm = SafeModeConfigManager.getInstance().isNormalCrashEnabled();
                    Log.e("safemode.initwork", "安全模式预警 , enableSafeModeAlarm:" + enableSafeModeAlarm);
                    if (enableSafeModeAlarm) {
                        // Passes an empty string as the second argument; unlike the page branch,
                        // this process keeps running.
                        SafeModeAction.handleTwiceNormalCrash(context, "");
                    }
                }
            }
        } else if (safeModePid != Integer.MIN_VALUE && safeModePid != myPid) {
            // the safe mode process is already running elsewhere, so this process ends itself
            Log.w("safemode.initwork", "killed self, myPid: " + myPid);
            Process.killProcess(myPid);
        }
    }
}
