/*
 * Runs WindVane web-container setup once per process when the app-launched callback fires. execute
 * holds a static lock and flips a static AtomicBoolean, so only the first call does the work. That
 * work has three steps in order: send WindVane's TaoLog output to the UniApi logger and initialise
 * the SDK (or only register its upload service), then start the JS bridge, API, debug and monitor
 * modules, then register a developer-tool plugin. SDK setup maps the UniApi environment to a
 * WindVane env mode and fills WVAppParams, logging rather than throwing when device IDs or
 * environment values can't be read.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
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
import android.util.Log;

import com.taobao.orange.ConfigCenter;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.common.util.Utils;

import mivevan.android.appcompat.PhoneInfo;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitWindvaneTask extends AppLaunchedCallback {

    /**
     * Static, so the once-only guard holds across every InitWindvaneTask instance; the first
     * execute call sets it and it is never reset.
     */
    private final static AtomicBoolean hasExecuted = new AtomicBoolean(false);
    /**
     * Shared monitor for execute. Holding it for the whole run makes a concurrent second caller
     * wait until setup finishes, then see the flag already set and return.
     */
    private final static Object lock = new Object();

    /**
     * Installs the logging bridge first, so messages WindVane emits during init reach the UniApi
     * logger. If the SDK is already initialised, only the upload service is registered. Otherwise
     * the env mode, log switch and app params are set before WindVaneSDK.init, and the upload
     * service is registered after it.
     */
    private void initWindVane(Context context) {
        long time = System.currentTimeMillis();
        TaoLog.setImpl(new ILog() {

            // Renders a throwable's stack trace as text for the overloads that take one. Any
            // exception while printing yields an empty string, so the error doesn't propagate into
            // logging.
            private String toStackTraceString(Throwable tr) {
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    tr.printStackTrace(pw);
                    pw.close();
                    return sw.toString();
                } catch (Exception e) {
                }
                return "";
            }

            @Override
            public void log(int priority, String tag, String msg) {
                UniApi.getLogger().d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                UniApi.getLogger().i(tag, msg);
            }

            @Override
            public void i(String tag, String msg, Throwable tr) {
                UniApi.getLogger().i(msg, toStackTraceString(tr));
            }

            @Override
            public void d(String tag, String msg) {
                UniApi.getLogger().d(tag, msg);
            }

            @Override
            public void d(String tag, String msg, Throwable tr) {
                UniApi.getLogger().d(msg, toStackTraceString(tr));
            }

            @Override
            public void e(String tag, String msg) {
                // Error-level calls are forwarded to the warn methods, so WindVane errors appear
                // at warn level in the UniApi logger.
                w(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                w(tag, msg, tr);
            }

            @Override
            public boolean isLogLevelEnabled(int level) {
                // Reports every level as enabled, so WindVane never skips a log call on level
                // grounds.
                return true;
            }

            @Override
            public void v(String tag, String msg) {
                UniApi.getLogger().v(tag, msg);
            }

            @Override
            public void v(String tag, String msg, Throwable tr) {
                UniApi.getLogger().v(msg, toStackTraceString(tr));
            }

            @Override
            public void w(String tag, String msg) {
                UniApi.getLogger().w(tag, msg);
            }

            @Override
            public void w(String tag, String msg, Throwable tr) {
                // The stack trace text is appended straight to the message with no separator.
                UniApi.getLogger().w(tag, msg + toStackTraceString(tr));
            }
        });

        // Initialize WVSDK
        if (WindVaneSDK.isInitialized()) {
            // if SDK has been initialized, we need register upload service;
            WVCamera.registerUploadService(TBUploadService.class);
        } else {
            // Stays null when no environment is available, which falls through to the ONLINE mode
            // below.
            EnvConstant envConstant = null;
            if (UniApi.getEnvironment() != null) {
                envConstant = UniApi.getEnvironment().getEnv();
            } else {
                UniApi.getLogger().e("InitWindvaneNewWork", "windvane init ,Environment is null");
            }
            EnvEnum envEnum;

            // Both daily variants map to DAILY and PRECAST maps to PRE. Anything else, including a
            // null envConstant, maps to ONLINE.
            if (envConstant == EnvConstant.DAILY || envConstant == EnvConstant.DAILY2) {
                envEnum = EnvEnum.DAILY;
                UniApi.getLogger().d("InitWindvaneNewWork", "windvane are in daily");
            } else if (envConstant == EnvConstant.PRECAST) {
                envEnum = EnvEnum.PRE;
                UniApi.getLogger().d("InitWindvaneNewWork", "windvane are in precast");
            } else {
                envEnum = EnvEnum.ONLINE;
                UniApi.getLogger().d("InitWindvaneNewWork", "windvane are in release");
            }
            WindVaneSDK.setEnvMode(envEnum);
            // Logging is on for debuggable builds, or when the printLog preference parses as true.
            // A missing environment or preference parses as false and leaves it off in
            // non-debuggable builds.
            WindVaneSDK.openLog(Utils.isDebugable(context) || (UniApi.getEnvironment() != null && Boolean.parseBoolean(UniApi.getEnvironment().getPreference("printLog"))));
            WVAppParams appParams = new WVAppParams();
            // Device identifiers are optional: a failure here is logged and leaves imei or imsi
            // unset.
            try {
                appParams.imei = PhoneInfo.getImei(context);
                appParams.imsi = PhoneInfo.getImsi(context);
            } catch (Throwable e) {
                UniApi.getLogger().w("InitWindvaneNewWork", "initWindVane in login , get imei/imsi error");
            }

            // Catching Throwable also covers a null environment, since getEnvironment() is
            // dereferenced here without a check; whichever field was not yet assigned stays unset.
            try {
                appParams.appKey = UniApi.getEnvironment().getAppKey();
                appParams.ttid = UniApi.getEnvironment().getTtid();
            } catch (Throwable e) {
                UniApi.getLogger().e("InitWindvaneNewWork", "initWindVane in login , environment is null");
            }


            appParams.appVersion = VersionUtils.getVersionName(context);
            appParams.appTag = "LX";
            try {
                // An init failure is logged and not rethrown, so the upload service below is still
                // registered and the later setup steps in execute still run.
                WindVaneSDK.init(context, appParams);
            } catch (Throwable e) {
                UniApi.getLogger().e("InitWindvaneNewWork", "initWindVane failed in login",e);
            }
            WVCamera.registerUploadService(TBUploadService.class);
        }
    }

    /**
     * One catch wraps all four module starts, so a failure in one skips the ones after it and is
     * only logged.
     */
    private void initWindVaneExtraParams(Context context) {
        try {
            long time = System.currentTimeMillis();
            WVJsBridge.getInstance().init();
            WVAPI.setup();
            WVDebug.init();
            WVMonitor.init();

        } catch (Throwable e) {
            UniApi.getLogger().e("InitWindvaneNewWork", "initWindVaneExtraParams" + e);
        }
    }
    protected static void initOrangeChecker() {
        // Registers OrangeCheckerDevTool under the name WVDevelopTool, so JS calls addressed to
        // that name are served by the subclass below.
        WVPluginManager.registerPlugin("WVDevelopTool", OrangeCheckerDevTool.class, true);
    }

    @Override
    public void execute(Context application) {
        synchronized (lock) {
            // getAndSet returns the previous value, so only the first caller sees false and runs
            // the three steps in this order.
            if (!hasExecuted.getAndSet(true)) {
                Log.e(getClass().getSimpleName(), "使用: " + getClass().getSimpleName());
                initWindVane(application);
                initWindVaneExtraParams(application);
                initOrangeChecker();
            }
        }
    }

    /**
     * Adds one action to the standard developer tool; returning true tells the bridge the action
     * was handled.
     */
    public static class OrangeCheckerDevTool extends WVDevelopTool {
        @Override
        public boolean execute(String action, String params, WVCallBackContext callback) {
            // configCenterData is answered here; every other action goes to the standard tool.
            if ("configCenterData".equals(action)) {
                WVResult result = new WVResult();
                // The result data is whatever ConfigCenter.p().o() returns, and it is reported
                // through the callback as success.
                result.setData(ConfigCenter.p().o());
                callback.success(result);
                return true;
            }
            return super.execute(action, params, callback);
        }
    }
}
