/*
 * Runs a one-time, parallel startup of the WindVane web container and its UC web core. execute
 * first deletes an old UC core directory once per install, guarded by a preference flag. It then
 * submits five independent jobs to the global executor: a PhoneInfo.getImei call, cache setup, UC
 * core settings with global app params, JS bridge and debug/monitor setup, and WPK and build info
 * for UCCore followed by plugin registration. A CountDownLatch of five lets the calling thread
 * wait up to five seconds for those jobs. Every method first offers its call to an ISurgeon hook
 * and skips its own body when the hook takes it.
 */
package mivevan.android.windvane;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.monitor.WVMonitor;
import android.text.TextUtils;

import com.alibaba.security.realidentity.jsbridge.RP;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.device.UTDevice;
import com.taobao.uc.UCSoSettings;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.uc.CoreFactory;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.PhoneInfo;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.Environment;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An InitTask whose execute may be called more than once; only the first call in the process does
 * any work.
 */
public class InitWindvaneQuickTask implements InitTask {
    /**
     * Hook read at the start of each method; when InstrumentAPI.support accepts it for that
     * method's key, the call goes to surgeon$dispatch with the receiver and arguments, and the
     * method returns without running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Per-instance monitor around the body of execute; the static initStarted flag is what stops a
     * second start across instances.
     */
    private final Object lock = new Object();

    /**
     * Shared by all instances and never reset, so once getAndSet in execute has flipped it, every
     * later call returns at once.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Deletes the app-private "ucmsdk" directory at most once per install; the flag is written
     * only after the delete, so if the process dies in between, the delete runs again on the next
     * start.
     */
    private void removeOldUcCore(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context});
            return;
        }
        SharedPreferences prefs = FSharedPreferences.getDefault();
        // Already done on an earlier launch, so the filesystem work is skipped.
        if (prefs.getBoolean("remove_old_uc_core1", false)) {
            return;
        }
        File ucmsdk = context.getDir("ucmsdk", Context.MODE_PRIVATE);
        GetIt.get(Logger.class).d(
            "InitPreWindvaneTask",
            new StringBuilder("removeOldUcCore: ").append(ucmsdk.getAbsolutePath()).toString()
        );
        FileUtil.deleteFile(ucmsdk);

        // commit writes synchronously, so the flag is persisted before execute goes on to submit
        // the jobs.
        prefs.edit().putBoolean("remove_old_uc_core1", true).commit();
    }

    /**
     * Any Throwable from registration is logged and swallowed, so job 5 still goes on to
     * registerDevelopTool and its count-down.
     */
    private void registerRpPlugin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            WVPluginManager.registerPlugin("RP", RP.class);
        } catch (Throwable t) {
            GetIt.get(Logger.class).e("InitPreWindvaneTask", t);
        }
    }

    /**
     * Static and given the task explicitly so the anonymous job can call it; requireNonNull fails
     * fast on a null task before the hook check.
     */
    static void registerDevelopTool(InitWindvaneQuickTask task) {
        Objects.requireNonNull(task);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{task});
            return;
        }
        WVPluginManager.registerPlugin("WVDevelopTool", InitWindvaneTask.OrangeCheckerDevTool.class, true);
    }

    @Override
    public void execute(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        synchronized (lock) {
            // The flag is set inside the lock and before any work, so a repeated or concurrent
            // call returns at once, even while the first call is still waiting on the latch.
            if (initStarted.getAndSet(true)) {
                return;
            }
            // Runs on the calling thread before any job is submitted, so the old directory is
            // already deleted when job 3 calls initUCCore.
            removeOldUcCore(context);
            final int i = 5;
            // One count per submitted job; jobs 1 to 4 count down even after catching an
            // Exception.
            final CountDownLatch latch = new CountDownLatch(i);

            // Job 1: calls PhoneInfo.getImei only for its side effects; the returned value is
            // discarded.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        PhoneInfo.getImei(StaticContext.getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    latch.countDown();
                }
            });

            // Job 2: initializes the WindVane cache manager with the application context, a null
            // second argument and 0.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        WVCacheManager.getInstance().init(StaticContext.getContext(), null, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    latch.countDown();
                }
            });

            // Job 3: sets the four UC core download locations (debug and release, 32- and 64-bit),
            // fills WVAppParams, stores them in GlobalConfig and starts the UC core.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        UCSoSettings instance = UCSoSettings.getInstance();
                        instance.setUCCoreDebug32("https://downloads.example/uccore/debug32.zip");
                        instance.setUCCoreDebug64("https://downloads.example/uccore/debug64.zip");
                        instance.setUCCoreRelease32("https://downloads.example/uccore/release32.zip");
                        instance.setUCCoreRelease64("https://downloads.example/uccore/release64.zip");
                        // Assigned before initParams and initUCCore are called in this job.
                        GlobalConfig.context = StaticContext.getApplication();
                        WVAppParams params = new WVAppParams();
                        // Device identifiers and environment values each have their own catch, so
                        // a failure leaves those fields unset while the rest of the params are
                        // still filled.
                        try {
                            params.imei = PhoneInfo.getImei(context);
                            params.imsi = PhoneInfo.getImsi(context);
                        } catch (Throwable ignore) {
                        }
                        try {
                            Environment environment = GetIt.get(Environment.class);
                            params.appKey = environment.getAppKey();
                            params.ttid = environment.getTtid();
                        } catch (Throwable ignore) {
                        }

                        // A two-element array whose entries are both null.
                        params.ucsdkappkeySec = new String[2];
                        params.appVersion = VersionUtils.getVersionName(context);
                        params.appTag = "LX";
                        params.open4GDownload = true;
                        GlobalConfig.getInstance().initParams(params);
                        WVUCWebView.initUCCore(StaticContext.getContext());
                        try {
                            // An Exception here is caught by the inner handler, so the job still
                            // reaches countDown.
                            CoreFactory.a();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    latch.countDown();
                }
            });

            // Job 4: runs the bridge, WVAPI, debug and monitor setup in that order; an exception
            // in one skips the later ones in this job, which then counts down.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        WVJsBridge.getInstance().init();
                        WVAPI.setup();
                        WVDebug.init();
                        WVMonitor.init();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    latch.countDown();
                }
            });

            // Job 5 has no outer catch: an exception that escapes run skips countDown, leaving
            // execute to wait out the full timeout.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    String appId = null;
                    String appSecret = null;
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        // GET_META_DATA makes metaData available; when the manifest has no
                        // meta-data, metaData is null, and the resulting exception is caught and
                        // logged as "not found wpk config".
                        ApplicationInfo info = packageManager.getApplicationInfo(
                            context.getPackageName(), PackageManager.GET_META_DATA
                        );
                        appId = info.metaData.getString("uc_wpk_appid");
                        appSecret = info.metaData.getString("uc_wpk_app_secret");
                    } catch (Exception e) {
                        GetIt.get(Logger.class).w("prepareWPKSDK", "not found wpk config");
                    }
                    // A missing or empty value, including after the lookup threw, falls back to a
                    // fixed default string.
                    if (TextUtils.isEmpty(appId)) {
                        appId = "YOUR_WPK_APP_ID";
                    }
                    if (TextUtils.isEmpty(appSecret)) {
                        appSecret = "YOUR_WPK_APP_SECRET";
                    }
                    // Payload for UCCore event 13: context, appid, app_secret and
                    // record_accumulation_time of 3.
                    HashMap<String, Object> appInfo = new HashMap<String, Object>();
                    appInfo.put("context", context);
                    appInfo.put("appid", appId);
                    appInfo.put("app_secret", appSecret);
                    appInfo.put("record_accumulation_time", 3);
                    UCCore.notifyCoreEvent(13, appInfo);
                    // Payload for UCCore event 15: the version name as bver, build_id as bserial
                    // when present, and uid from UTDevice.b.
                    HashMap<String, Object> bInfo = new HashMap<String, Object>();
                    bInfo.put("bver", VersionUtils.getVersionName(context));
                    try {
                        Resources resources = context.getResources();
                        // getIdentifier returns 0 when no build_id string exists, and getString(0)
                        // then throws Resources.NotFoundException, which the catch logs; bserial
                        // is left out of the payload.
                        String buildId = resources.getString(resources.getIdentifier("build_id", "string", context.getPackageName()));
                        if (!TextUtils.isEmpty(buildId)) {
                            bInfo.put("bserial", buildId);
                        }
                    } catch (Throwable t) {
                        GetIt.get(Logger.class).e("prepareWPKSDK", t);
                    }
                    bInfo.put("uid", UTDevice.b(context));
                    UCCore.notifyCoreEvent(15, bInfo);
                    // Both plugin registrations run after the two UCCore events and before this
                    // job's count-down.
                    registerRpPlugin();
                    InitWindvaneQuickTask.registerDevelopTool(InitWindvaneQuickTask.this);
                    latch.countDown();
                }
            });
            // wait at most 5 seconds for the parallel init steps
            try {
                // The result of await is ignored: after five seconds, or on an interrupt, execute
                // returns whether or not all jobs finished, and unfinished jobs keep running on
                // the executor.
                latch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
