/*
 * Initializes the WindVane hybrid container and its UC web core as a one-time startup task.
 * execute guards a single run with a lock and an atomic flag, then runs a fixed sequence. It
 * clears the old UC core directory and sets the core download URLs, routes WindVane logging to the
 * app Logger and initializes the SDK. It then starts the bridge, debug and monitor modules, passes
 * WPK settings to the UC core, and registers the RP and developer-tool plugins. Several steps
 * catch Throwable and only log it, so most failures do not stop the steps after them.
 */
package mivevan.android.windvane;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.jsbridge.api.WVDevelopTool;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.log.ILog;
import android.text.TextUtils;

import com.alibaba.security.realidentity.jsbridge.RP;
import com.ta.utdid2.device.UTDevice;
import com.taobao.uc.UCSoSettings;
import com.uc.webview.export.extension.UCCore;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.PhoneInfo;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.environment.EnvConstant;
import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.StringBuilderFactory2;

public class InitWindvaneTask implements InitTask {
    /**
     * Monitor for execute: a second concurrent caller blocks until the first run has finished,
     * then sees executed already set and returns without doing anything.
     */
    private static final Object lock = new Object();

    /**
     * Set by the first execute call; being static, the single-run guard covers every instance of
     * this task in the process.
     */
    private static final AtomicBoolean executed = new AtomicBoolean(false);

    private void registerRpPlugin(){
        // 注册RP插件
        try {
            // The catch logs a failure here, so the WVDevelopTool registration that follows in
            // execute still runs.
            WVPluginManager.registerPlugin("RP", RP.class);
        } catch (Throwable e) {
            GetIt.get(Logger.class).e("InitWindvaneTask", e);
        }
    }

    /**
     * Sets the four UC core download URLs, one each for debug and release in 32-bit and 64-bit
     * form. execute calls this before initWindVane, which ends with initUCCore.
     */
    private void configureUcCoreUrls() {
        UCSoSettings settings = UCSoSettings.getInstance();
        settings.setUCCoreDebug32("https://cdn.example/os/uc-core/debug32.zip");
        settings.setUCCoreDebug64("https://cdn.example/os/uc-core/debug64.zip");
        settings.setUCCoreRelease32("https://cdn.example/os/uc-core/release32.zip");
        settings.setUCCoreRelease64("https://cdn.example/os/uc-core/release64.zip");
    }

    private void initWindVane(Context applicationContext) {
        System.currentTimeMillis();
        // Routes every TaoLog call to the app Logger. Error-level calls are sent to the warning
        // methods instead, and isLogLevelEnabled returns true, so no level is filtered here.
        TaoLog.setImpl(new ILog() {
            public void d(String tag, String info) {
                GetIt.get(Logger.class).d(tag, info);
            }

            public void i(String tag, String info) {
                GetIt.get(Logger.class).i(tag, info);
            }

            public void w(String tag, String info) {
                GetIt.get(Logger.class).w(tag, info);
            }

            public void e(String tag, String info) {
                w(tag, info);
            }

            public void v(String tag, String info) {
                GetIt.get(Logger.class).v(tag, info);
            }

            public void d(String tag, String info, Throwable tr) {
                GetIt.get(Logger.class).d(tag, info, tr);
            }

            public void i(String tag, String info, Throwable tr) {
                GetIt.get(Logger.class).i(tag, info, tr);
            }

            public void w(String tag, String info, Throwable tr) {
                // The Throwable is flattened into the message text instead of being passed on. For
                // example, info "load failed" becomes "load failed" followed directly by the
                // printed stack trace, with no separator.
                GetIt.get(Logger.class).w(tag, StringBuilderFactory2.newBuilder(info).append(getStackTrace(tr)).toString());
            }

            public void e(String tag, String info, Throwable tr) {
                w(tag, info, tr);
            }

            public void v(String tag, String info, Throwable tr) {
                GetIt.get(Logger.class).v(tag, info, tr);
            }

            public boolean isLogLevelEnabled(int level) {
                return true;
            }

            // 异常堆栈转为字符串，失败时返回空串
            private String getStackTrace(Throwable tr) {
                String result = "";
                try {
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    // printStackTrace writes the trace and its causes into the StringWriter, and
                    // closing the PrintWriter flushes it before toString reads the text.
                    tr.printStackTrace(printWriter);
                    printWriter.close();
                    result = stringWriter.toString();
                } catch (Exception ignored) {
                }
                return result;
            }
        });

        // If the SDK was already initialized elsewhere, only the upload service is registered
        // here, and the environment, app parameters and UC core setup below are skipped.
        if (WindVaneSDK.isInitialized()) {
            WVCamera.registerUploadService(TBUploadService.class);
        } else {
            // 多进程
            boolean multiProcess = UniApi.getConfig().getBoolean("h5container", "webview_multi_process", false);
            // The policy is changed only when the remote h5container flag is true; otherwise the
            // SDK default stays.
            if (multiProcess) {
                WVCoreSettings.setWebMultiPolicy(1);
            }

            WVAppParams appParam = new WVAppParams();
            Environment environment = GetIt.get(Environment.class);
            // env stays null when no Environment is registered, and a null env falls through to
            // ONLINE below.
            EnvConstant env = null;
            if (environment != null) {
                env = environment.getEnv();
            } else {
                GetIt.get(Logger.class).e("InitWindvaneTask", "windvane init ,Environment is null");
            }
            EnvEnum envEnum;
            // DAILY and DAILY2 both map to DAILY, PRECAST maps to PRE, and anything else,
            // including null, maps to ONLINE.
            if (env == EnvConstant.DAILY || env == EnvConstant.DAILY2) {
                envEnum = EnvEnum.DAILY;
                GetIt.get(Logger.class).d("InitWindvaneTask", "windvane are in daily");
            } else if (env == EnvConstant.PRECAST) {
                envEnum = EnvEnum.PRE;
                GetIt.get(Logger.class).d("InitWindvaneTask", "windvane are in precast");
            } else {
                envEnum = EnvEnum.ONLINE;
                GetIt.get(Logger.class).d("InitWindvaneTask", "windvane are in release");
            }
            // set env
            WindVaneSDK.setEnvMode(envEnum);

            // open log
            WindVaneSDK.openLog(EnvironUtils.isDebuggable());

            // set App params.
            try {
                // If reading these values throws, the catch leaves both fields unset and
                // initialization continues.
                appParam.imei = PhoneInfo.getImei(applicationContext);
                appParam.imsi = PhoneInfo.getImsi(applicationContext);
            } catch (Throwable e) {
                GetIt.get(Logger.class).w("InitWindvaneTask", "initWindVane in login , get imei/imsi error");
            }
            try {
                // When environment is null, this dereference throws and the catch logs it, leaving
                // appKey and ttid unset.
                appParam.appKey = environment.getAppKey();
                appParam.ttid = environment.getTtid();
            } catch (Throwable e) {
                GetIt.get(Logger.class).e("InitWindvaneTask", "initWindVane in login , environment is null");
            }
            appParam.ucsdkappkeySec = new String[2];
            appParam.appVersion = VersionUtils.getAppVersion(applicationContext);
            appParam.appTag = "LX";
            appParam.open4GDownload = true;
            try {
                // An init failure is only logged; the upload service registration and UC core
                // steps below still run.
                WindVaneSDK.init(applicationContext, appParam);
            } catch (Throwable e) {
                GetIt.get(Logger.class).e("InitWindvaneTask", "initWindVane failed in login", e);
            }
            WVCamera.registerUploadService(TBUploadService.class);
            // The app version is given to the UC core as a global option before initUCCore starts
            // it.
            UCCore.setGlobalOption("adapter_build_version", VersionUtils.getAppVersion(applicationContext));
            WVUCWebView.initUCCore();
        }
    }

    private void initWindVaneExtras(Context applicationContext) {
        // All four calls share one try, so a throw skips the calls after it. For example, a
        // failure in WVAPI.setup leaves WVDebug and WVMonitor uninitialized.
        try {
            System.currentTimeMillis();
            WVJsBridge.getInstance().init();
            // 初始化 jsapi
            WVAPI.setup();
            WVDebug.init();
            WVMonitor.init();
        } catch (Throwable e) {
            GetIt.get(Logger.class).e("InitWindvaneTask", "initWindVaneExtraParams" + e);
        }
    }

    /**
     * Reads the WPK app id and secret from manifest meta-data and uses fixed defaults when either
     * is missing or empty. It then passes them, and the build details, to the UC core through two
     * notifyCoreEvent calls.
     */
    private static void prepareWpkSdk(Context context) {
        String appId = null;
        String appSecret = null;
        try {
            ApplicationInfo info =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the app has no meta-data, info.metaData is null and this throws; the catch below
            // handles it, so both values fall back to the defaults.
            appId = info.metaData.getString("uc_wpk_appid");
            appSecret = info.metaData.getString("uc_wpk_app_secret");
        } catch (Exception e) {
            GetIt.get(Logger.class).w("prepareWPKSDK", "not found wpk config");
        }
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WPK_APP_ID";
        }
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = "YOUR_WPK_APP_SECRET";
        }
        HashMap<String, Object> globalParams = new HashMap<>();
        globalParams.put("context", context);
        globalParams.put("appid", appId);
        globalParams.put("app_secret", appSecret);
        globalParams.put("record_accumulation_time", 3);
        UCCore.notifyCoreEvent(13, globalParams);
        HashMap<String, Object> env = new HashMap<>();
        env.put("bver", VersionUtils.getAppVersion(context));
        try {
            Resources res = context.getResources();
            // build_id is looked up by name at runtime. If it is absent, getIdentifier returns 0
            // and getString throws; the catch logs this and bserial is left out of env.
            String serial =
                    res.getString(res.getIdentifier("build_id", "string", context.getPackageName()));
            if (!TextUtils.isEmpty(serial)) {
                env.put("bserial", serial);
            }
        } catch (Throwable e) {
            GetIt.get(Logger.class).e("prepareWPKSDK", e);
        }
        // 上报设备标识作为 uid，不能上报手机号等隐私信息
        env.put("uid", UTDevice.b(context));
        UCCore.notifyCoreEvent(15, env);
    }

    /**
     * Deletes the ucmsdk app directory while the preference flag is unset. The flag is committed
     * only after the deletion, so a crash in between causes the directory to be deleted again on
     * the next run.
     */
    private void removeOldUcCore(Context context) {
        SharedPreferences preferences = FSharedPreferences.getSharedPreferences();
        if (!preferences.getBoolean("remove_old_uc_core1", false)) {
            File dir = context.getDir("ucmsdk", Context.MODE_PRIVATE);
            GetIt.get(Logger.class).d("InitWindvaneTask", StringBuilderFactory2.newBuilder("removeOldUcCore: ").append(dir.getAbsolutePath()).toString());
            FileUtil.deleteFile(dir);
            preferences.edit().putBoolean("remove_old_uc_core1", true).commit();
        }
    }

    @Override
    public void execute(Context context) {
        // Order matters: the stale core is removed and the URLs are set before SDK init, and the
        // bridge modules, WPK settings and plugins come after it.
        synchronized (lock) {
            if (!executed.getAndSet(true)) {
                removeOldUcCore(context);
                configureUcCoreUrls();
                initWindVane(context);
                initWindVaneExtras(context);
                prepareWpkSdk(context);
                registerRpPlugin();
                // Registers the subclass below under the WVDevelopTool name, so calls to that
                // plugin reach its execute first.
                WVPluginManager.registerPlugin("WVDevelopTool", OrangeCheckerDevTool.class, true);
            }
        }
    }

    /**
     * Answers configCenterData itself and passes every other action unchanged to WVDevelopTool.
     */
    public static class OrangeCheckerDevTool extends WVDevelopTool {
        @Override
        public boolean execute(String action, String params, WVCallBackContext callback) {
            if ("configCenterData".equals(action)) {
                // 直接返回空结果
                callback.success(new WVResult());
                // Returning true reports the action as handled, after success has already been
                // sent to the callback.
                return true;
            }
            return super.execute(action, params, callback);
        }
    }
}
