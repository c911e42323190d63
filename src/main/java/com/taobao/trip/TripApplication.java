/*
 * Bootstraps the app's processes. It records the process name at attach time, waits for privacy
 * approval, picks task groups and tuning values by process, hands them to the shared LaunchmanImpl
 * singleton, then calls launch. onCreate runs initAppLogic directly, or, in the main process when
 * approval is still needed, from a background thread once approval arrives. initAppLogic sets the
 * launcher's static timing fields and callbacks, then dispatches on the process name to a run
 * method. The secondary run methods also give WebView a per-process data directory.
 */
package com.taobao.trip;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.taobao.safemode.LauncherRuntime;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.alipay.mobile.quinox.LauncherActivity;
import com.zenvelix.android.datagateway.DataGateway;
import com.taobao.trip.basemode.BaseModeHelper;
import com.taobao.trip.common.app.agent.ActivityLifecycleRegisterManager;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.launcher.ActivityInstanceCallback;
import com.taobao.trip.launcher.delay.DelayTaskTracker;
import com.taobao.trip.launcher.delay.ZenvelixDelayTaskGroup;
import com.taobao.trip.launcher.delay.ZenvelixDelayTaskManager;
import com.taobao.trip.launcher.privacy.InitRequestPrivacyApprovalWork;
import com.taobao.trip.launcher.startup.InitAPM;
import com.taobao.trip.launcher.startup.InitGetitTask;
import com.taobao.trip.launcher.startup.InitTLog;
import com.taobao.trip.launcher.startup.RoutePageWork;
import com.taobao.trip.launcher.startup.RunWithTLog;
import com.taobao.trip.launcher.taskgroup.ChannelTaskGroup;
import com.taobao.trip.launcher.taskgroup.ZenvelixBlockTaskGroup;
import com.taobao.trip.launcher.taskgroup.ZenvelixCoreTaskGroup;
import com.taobao.trip.launcher.taskgroup.ZenvelixIdleTaskGroup;
import com.taobao.trip.launcher.taskgroup.ZenvelixPreRunTaskGroup;
import com.taobao.trip.launcher.taskgroup.MiniAppTaskGroup;
import com.taobao.trip.launcher.taskgroup.SafeModeTaskGroup;
import com.taobao.trip.splash.utils.StartHomeUtils;
import com.taobao.trip.utils.LauncherUtil;

import mivevan.android.appbundle.core.AabFramework;
import mivevan.android.appcompat.CodeFlowTracker;
import mivevan.android.context.StaticContext;
import mivevan.android.launchman.LaunchmanApi;
import mivevan.android.launchman.LaunchmanImpl;
import mivevan.android.launchman.LaunchmanReporter;
import mivevan.android.launchman.inittask.TaskGroup;
import mivevan.android.safemode.SafeModeCheckHelper;
import mivevan.android.safemode.SafeModeManager;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.HashMap;

import app.util.ErrorLogAppender;
import app.util.SingleEntryMapFactory;
import app.util.StringBuilderFactory2;

public class TripApplication extends Application {

    /**
     * Assigned in the constructor, so it is set before attachBaseContext and onCreate run; it
     * holds the latest instance created.
     */
    public static TripApplication sInstance;
    /**
     * Resolved once in attachBaseContext. Equal to the package name means the main process; the
     * "channel", "wml" and "safemode" markers pick the secondary roles, and null or empty names
     * fail every marker check.
     */
    private String processName;
    private static final String CHANNEL = "channel";
    private static final String TAG = TripApplication.class.getSimpleName();
    /**
     * Lets the open-user-page callback tell its first call, which may open the next launch page,
     * from later calls, which open the home page.
     */
    private boolean isFirstOpen = true;

    public TripApplication() {
        sInstance = this;
    }

    /**
     * Returns null until the constructor has run.
     */
    public static TripApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e("LaunchInfo-stage", "attachBaseContext");
        // The application is registered and processName computed here, so both are ready before
        // onCreate reads them through StaticContext and the process checks.
        StaticContext.setApplication(this);
        processName = LauncherUtil.getProcessName(this);
        CodeFlowTracker.getInstance().track("TripApplication");
    }

    @Override
    public Resources getResources() {
        // Passes the base resources to AabFramework on every call, then returns the result of a
        // second super.getResources() call.
        AabFramework.onApplicationGetResources(super.getResources());
        return super.getResources();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate() {
        super.onCreate();
        ErrorLogAppender.appendAndLogError(StringBuilderFactory2.newBuilder("TripApplication onCreate: "), processName, "LaunchInfo-stage");
        // The lifecycle callback is registered first in onCreate, before the launcher's ignored
        // and allowed activity lists and the report hook are set up, and before any privacy check.
        registerCallback();

        // 先初始化忽略的Activity, 主页面等信息
        LaunchmanImpl.getInstance().init(this)
                .setIgnoredTasks("com.alipay.mobile.quinox.LauncherActivity")
                .setAllowedTasks("mivevan.android.safemode.SafeModeActivity",
                        "com.taobao.trip.splash.scheme.SchemeActivity",
                        "com.alibaba.tcms.service.MonitorActivity",
                        "com.taobao.trip.push.third.AgooThirdPartyPushActivity",
                        "com.taobao.trip.splash.scheme.SchemeActivity");
        // 上报队列
        initLaunchmanReport();

        // 统一申请权限
        if (TextUtils.equals(getPackageName(), processName) && InitRequestPrivacyApprovalWork.isNeedPrivacyRequest(StaticContext.getApplication())) {
            // In the main process the approval work runs on a new thread, and initAppLogic runs
            // only from onApproved; without approval the launcher is not started from here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new InitRequestPrivacyApprovalWork().setOnEmpowerPrivacyListener(new InitRequestPrivacyApprovalWork.OnEmpowerPrivacyListener() {
                        @Override
                        public void onApproved() {
                            initAppLogic();
                        }
                    }).execute(StaticContext.getApplication());
                }
            }).start();
        } else if (!InitRequestPrivacyApprovalWork.isNeedPrivacyRequest(StaticContext.getApplication())) {
            // Runs synchronously when no approval is needed. A secondary process that still needs
            // approval matches neither branch, so initAppLogic is not called for it.
            initAppLogic();
        }

    }

    /**
     * In base mode only the base-mode activity is opened with the recorded launch extras, and all
     * task setup is skipped. Otherwise initLaunchType initializes the safe-mode manager and
     * LauncherRuntime before LauncherRuntime.isLaunchH5 is read.
     */
    private void initAppLogic() {
        if (BaseModeHelper.isBaseMode(this)) {
            BaseModeHelper.startBaseModeActivity(this, ActivityInstanceCallback.getInstance().getLaunchExtras());
            return;
        }

        initLaunchType();

        // init launchman
        boolean isLaunchH5 = LauncherRuntime.isLaunchH5();
        boolean isMainProcessFlag = TextUtils.equals(getPackageName(), processName);
        TaskGroup presetTaskGroup;

        ZenvelixBlockTaskGroup blockTaskGroup = null;

        ZenvelixPreRunTaskGroup mainTaskGroup = null;

        ZenvelixIdleTaskGroup idleTaskGroup = null;
        // Only the main process gets block, pre-run and idle groups plus the delay-task manager;
        // other processes pass null to those three setters. The preset group goes by name: "wml"
        // gives MiniAppTaskGroup, "safemode" gives SafeModeTaskGroup, anything else, a channel
        // process included, gives ChannelTaskGroup.
        if (isMainProcessFlag) {
            presetTaskGroup = new ZenvelixCoreTaskGroup();
            blockTaskGroup = new ZenvelixBlockTaskGroup(isLaunchH5);
            mainTaskGroup = new ZenvelixPreRunTaskGroup(isLaunchH5);
            idleTaskGroup = new ZenvelixIdleTaskGroup(isLaunchH5);

            // Chained on the singleton: the delay-task manager gets its own task group, a tracker
            // tagged with the process name, and four activity filters.
            ZenvelixDelayTaskManager.getInstance().setApplication(this).setTaskGroup(new ZenvelixDelayTaskGroup()).setTracker(new DelayTaskTracker(this, processName)).
                    addActivityFilter("com.taobao.trip.wangxin").addActivityFilter("com.taobao.trip.interactionlive").
                    addActivityFilter("com.taobao.trip.messagecenter").addActivityFilter("com.taobao.trip.weex");
        } else {
            if (!TextUtils.isEmpty(processName) && processName.contains("wml")) {
                presetTaskGroup = new MiniAppTaskGroup();
            } else if (!TextUtils.isEmpty(processName) && processName.contains("safemode")) {
                presetTaskGroup = new SafeModeTaskGroup();
            } else {
                presetTaskGroup = new ChannelTaskGroup();
            }
        }

        // These static fields are written before any launch call below.
        LaunchmanImpl.retryIntervalMs = 32;
        LaunchmanImpl.finishDelay = 6000;
        LaunchmanImpl launchman = LaunchmanImpl.getInstance();
        int core = Runtime.getRuntime().availableProcessors();
        // Integer division: 8 cores give 8 + 4 = 12 tasks, 5 cores give 5 + 2 = 7, 1 core gives 1.
        int maxTask = core + core / 2;
        Log.e("LaunchInfo-base", String.format("核心数：%s, 最大任务数：%s", String.valueOf(core), String.valueOf(maxTask)));
        // 1 to 3 cores give 1, 4 to 7 give 2, 8 give 3.
        LaunchmanImpl.pendingLaunches = core / 4 + 1;
        if (isLaunchH5) {
            // core / 8f is float division, so the factor is 2 - core/8: 4 cores give 6000 ms, 8
            // cores 4000 ms, and 16 or more give 0 or less, so the 4000 ms floor applies. Only
            // written for H5 launches.
            LaunchmanImpl.idleTaskDelay = Math.max(4000, (int) (4000f * (1f - core / 8f + 1)));
        }
        LaunchmanImpl.getInstance().setBroughtToFrontChecker(new LaunchmanImpl.BroughtToFrontChecker() {
            @Override
            public boolean isBroughtToFront(Activity activity) {
                // Any activity that LauncherUtil does not treat as the launcher activity counts as
                // brought to front.
                return !LauncherUtil.isLauncherActivity(activity);
            }
        });
        // Each addDependencies call names a key followed by init task names. Outside the main
        // process the block, main and idle group setters receive null.
        launchman
                .init(this)
                .setMode(maxTask)
                .putValue("Key_IsLaunchH5", isLaunchH5)
                .addDependencies("mivevan.android.unicorn", "InitUnicornTask", "InitUcCoreWork")
                .addDependencies("mivevan.android.unicorn.windvane", "InitUcCoreWork", "InitMultimediaWork")
                .addDependencies("com.taobao.trip.train", "InitUcCoreWork")
                .setPresetTaskGroup(presetTaskGroup)
                .setBlockTaskGroup(blockTaskGroup)
                .setMainTaskGroup(mainTaskGroup)
                .setIdleTaskGroup(idleTaskGroup)
                .setOpenUserPageCallback(new LaunchmanApi.OpenUserPageCallback() {
                    @Override
                    public void openUserPage(Activity activity) {
                        // The UniApi logger always records the stage; the Log.w copy is written
                        // only when the app is not debuggable.
                        UniApi.getLogger().w("LaunchInfo-stage", ">>> openUserPage");
                        if (!Utils.isDebugable(StaticContext.getContext())) {
                            Log.w("LaunchInfo-stage", ">>> openUserPage");
                        }
                        RoutePageWork work = new RoutePageWork(activity);
                        // URL routing wins when it succeeds. Otherwise the first call sets the
                        // gateway id from the launcher and opens the next page, while later calls
                        // open the home page. isFirstOpen is cleared either way.
                        boolean routered = work.routeByUrl();
                        Log.w("LaunchInfo-stage", ">>> end openUserPage-1");
                        if (!routered) {
                            if (!isFirstOpen) {
                                StartHomeUtils.openHome(activity, null);
                            } else {
                                DataGateway.getInstance().setAfcIdByLauncher();
                                work.openNextPage();
                            }
                        }
                        isFirstOpen = false;
                        // Runs on every call, whichever page was opened.
                        ZenvelixDelayTaskManager.getInstance().getRefreshRate2(activity);
                        Log.w("LaunchInfo-stage", ">>> end openUserPage-2");
                    }
                })
                .setOnAbnormalStartListener(new LaunchmanApi.OnAbnormalStartListener() {
                    @Override
                    public boolean onAbnormalStart(Activity activity, Bundle o) {
                        try {
                            if (activity != null) {
                                // Restarts the app's own launch intent, falling back to an
                                // explicit LauncherActivity intent when the package manager
                                // returns null; CLEAR_TOP with SINGLE_TOP reuses an existing
                                // instance and clears the activities above it.
                                Intent startIntent = activity.getPackageManager().getLaunchIntentForPackage(
                                        activity.getPackageName());
                                if (startIntent == null) {
                                    startIntent = new Intent(activity, LauncherActivity.class);
                                }
                                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(startIntent);
                                TLog.e("LaunchInfo-abnormal", "page:" + activity.getClass().getName());
                                // false means a restart was issued; a null activity or any thrown
                                // error falls through to return true, and the error is only
                                // logged.
                                return false;
                            }
                        } catch (Throwable ignore) {
                            TLog.e("LaunchInfo-abnormal", ignore);
                        }
                        return true;
                    }
                })
                .setOnLaunchDoneListener(new LaunchmanApi.OnLaunchDoneListener() {
                    @Override
                    public void onLaunchDone() {
                        UniApi.getLogger().w("LaunchInfo-stage", ">>> onLaunchDone");
                        if (!Utils.isDebugable(StaticContext.getContext())) {
                            Log.w("LaunchInfo-stage", ">>> onLaunchDone");
                        }
                        // FPS monitoring starts only after the launcher reports the launch done.
                        ZenvelixDelayTaskManager.getInstance().startFpsMonitor();
                    }
                }).setTracker(new LaunchTracker(this, processName));

        // Order matters: the main process is checked first, and a name ending in "channel" is
        // taken before the "wml" and "safemode" checks. Each secondary branch initializes TLog and
        // the Getit task itself. A name matching none of them never calls launch.
        if (TextUtils.equals(getPackageName(), processName)) {
            SafeModeCheckHelper.getInstance().checkNativeCrash();
            runMainProcess();
        } else if (processName != null && processName.endsWith(CHANNEL)) {
            InitTLog.init(this);
            InitGetitTask.init();
            runChannelWork();
        } else if (!TextUtils.isEmpty(processName) && processName.contains("wml")) {
            InitTLog.init(this);
            InitGetitTask.init();
            runOtherProcess();
        } else if (!TextUtils.isEmpty(processName) && processName.contains("safemode")) {
            InitTLog.init(this);
            InitGetitTask.init();
            runSafeModeProcess();
        }

        // Runs for every process that reached this point, whether or not a branch above launched.
        AppPreLauncher.applyInstantPatch(this);
    }

    private void initLaunchType() {
        SafeModeManager safeModeManager = SafeModeManager.getInstance();
        // The callback is cleared before init. LauncherRuntime then gets the package name, process
        // name and the current wall-clock time.
        safeModeManager.setCallback(null);
        safeModeManager.init(this);
        LauncherRuntime.init(this, getPackageName(), this.processName, System.currentTimeMillis());

    }

    /**
     * Forwards only "CheckPageDep" and "CheckPageOvertime" events with at least two arguments.
     * o[0] is cast to String and o[1] to String[], so other types throw ClassCastException. For
     * example ("CheckPageDep", "X", {"A","B"}) becomes type=CheckPageDep, pageClassName=X,
     * depsName=[A, B].
     */
    private void initLaunchmanReport() {
        LaunchmanReporter.getInstance().setReporter(new LaunchmanReporter.Reporter() {
            @Override
            public void onEvent(String key, Object... o) {
                if (TextUtils.equals(key, "CheckPageDep") || TextUtils.equals(key, "CheckPageOvertime")) {
                    if (o != null && o.length > 1) {
                        HashMap map = SingleEntryMapFactory.newSingleMap("type", key);
                        map.put("pageClassName", (String) o[0]);
                        map.put("depsName", Arrays.toString((String[]) o[1]));
                        UniApi.getUserTracker().trackCommitEvent("LaunchInfo-onEvent", null, map);
                    }
                }
            }
        });
    }

    private void registerCallback() {
        registerActivityLifecycleCallbacks(ActivityInstanceCallback.getInstance());
    }

    private void runChannelWork() {
        if (StaticContext.getApplication() != null) {
            // A positive value lowers the calling thread's priority below the default of 0.
            android.os.Process.setThreadPriority(5);
            setWebViewDataDirectorySuffix(processName);
            // Same curve as the idle delay with a 5000 ms floor: 4 cores give 7500 ms, 8 or more
            // give 5000 ms. Nothing runs if StaticContext has no application.
            LaunchmanImpl.launchDelay = Math.max(5000, (int) (5000f * (1f - Runtime.getRuntime().availableProcessors() / 8f + 1)));
            LaunchmanImpl.getInstance().launch(this);
        }
    }

    private void runMainProcess() {
        if (!BaseModeHelper.isBaseMode(this)) {
            new RunWithTLog().initStrategyCenter(this);
            InitTLog.init(this);
        }
        InitGetitTask.init();
        // The Getit task is set up before launch, APM starts after it outside base mode, and
        // lifecycle registration comes last.
        LaunchmanImpl.getInstance().launch(this);
        if (!BaseModeHelper.isBaseMode(this)) {
            InitAPM.init(this);
        }
        ActivityLifecycleRegisterManager.ensureRegister(this);
    }

    private void runOtherProcess() {
        // The suffix is applied before launch, since WebView accepts a suffix only before it is
        // first used in the process.
        setWebViewDataDirectorySuffix(processName);
        LaunchmanImpl.getInstance().launch(this);
    }

    private void runSafeModeProcess() {
        setWebViewDataDirectorySuffix(processName);
        // Zero delay: the safe-mode process launches without the wait the channel process gets.
        LaunchmanImpl.launchDelay = 0;
        LaunchmanImpl.getInstance().launch(this);
    }

    /**
     * Android 9 (API 28) and later only. setDataDirectorySuffix throws IllegalStateException once
     * a WebView has been used in this process; any exception is logged and swallowed, and the lock
     * check is skipped.
     */
    private void setWebViewDataDirectorySuffix(String suffix) {
        try {
            // Android 9 开始支持开启多进程webview
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Log.d(TAG, "setDataDirectorySuffix: " + suffix);
                WebView.setDataDirectorySuffix(suffix);
                // 处理其他进程已经启动webview, 旧的webview_data.lock文件会导致冲突
                tryLockOrRecreateFile(suffix);
            }
        } catch (Exception e) {
            Log.e("setDataDirectorySuffix", e.getMessage(), e);
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private void tryLockOrRecreateFile(String suffix) {
        // A suffix s gives <dataDir>/app_webview_s/webview_data.lock.
        String pathName = String.format("%s/app_webview_%s/webview_data.lock", getDataDir().getAbsolutePath(), suffix);
        final File lockFile = new File(pathName);
        // Nothing is done when the lock file does not exist. If tryLock succeeds, the lock is
        // released at once; if another process holds it, tryLock returns null and the file is
        // deleted and recreated.
        if (lockFile.exists()) {
            try {
                final RandomAccessFile randomFile = new RandomAccessFile(lockFile, "rw");
                final FileLock fileLock = randomFile.getChannel().tryLock();
                if (fileLock != null) {
                    fileLock.close();
                } else {
                    createFile(lockFile, lockFile.delete());
                }

            } catch (Exception e) {
                // On any error, such as an overlapping lock in this JVM or an I/O failure, the
                // file is deleted if present and recreated only when that delete succeeded.
                e.printStackTrace();
                createFile(lockFile, lockFile.exists() ? lockFile.delete() : false);
            }
        }
    }

    /**
     * Creates the file only when deleteSuccess is true and it is still absent. The createNewFile
     * result is ignored, and exceptions only print a stack trace.
     */
    private static void createFile(File lockFile, boolean deleteSuccess) {
        try {
            if (deleteSuccess) {
                if (!lockFile.exists()) {
                    lockFile.createNewFile();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
