/*
 * Sets up remote log collection for an Android app. init stores the Application, registers a
 * receiver for the home-page-load-finished broadcast, and passes the rest of the setup to a
 * Runnable run through Coordinator.execute. That Runnable takes process, packageName, appVersion,
 * deviceId and onlineAppKey from the config map when present. Otherwise it falls back to the
 * Application, resources and device helpers, then feeds these values to the TLogInitializer
 * singleton along with a monitor, an uploader and a message handler. The process-name helpers
 * locate the current process through ActivityManager. initLogForAccs reads the context that init
 * saved, so it should run after init.
 */
package com.taobao.tao.log;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.zenvelix.fast.R;
import com.taobao.android.dm.insight.DmInsight;
import com.taobao.android.task.Coordinator;
import com.taobao.android.tlog.message.TLogTaobaoMessage;
import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.tao.Globals;
import com.taobao.tlog.adapter.JSLogBridge;
import com.taobao.tlog.adapter.TLogConfigSwitchReceiver;
import com.taobao.tlog.adapter.TLogJSBridage;
import com.ut.device.UTDevice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.util.InfoConcatLogger;

public class TRemoteDebuggerInitializer implements Serializable{

    private static final String TAG = "TLog.TRemoteDebug";

    /**
     * Set by init to the Application. It stays null until init runs with a non-null application,
     * and getContext returns it unchanged.
     */
    private static Context mContext;
    /**
     * Holds the HomePageLoadFinish instance that init registers with the application context.
     */
    private static BroadcastReceiver mReceiver;

    public static Context getContext() {
        return mContext;
    }
    /**
     * 获取当前应用的进程名称
     */
    private static String getCurProcessName(Context context) {
        if (context == null) {
            return null;
        }

        // Matches this process's pid against ActivityManager's list of running processes and
        // returns the matching entry's processName. A null service, a null or empty list, no
        // match, or any exception gives null.
        try {
            int pid = android.os.Process.myPid();

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            if(runningAppProcessInfoList != null && runningAppProcessInfoList.size() != 0) {
                for (ActivityManager.RunningAppProcessInfo ai : runningAppProcessInfoList) {
                    if (ai.pid == pid) {
                        return ai.processName;
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 获取当前进程名中包名之后的部分（大写）
     */
    public static String getProcessName(Context context){
        if (context == null){
            return null;
        }

        String packageName = context.getPackageName();
        InfoConcatLogger.logInfo("packageName : ",packageName,"TLogUtils");
        String processName = getCurProcessName(context);
        // A non-null context always yields a string, never null: it is empty whenever no suffix
        // applies, as in the main process.
        String res = "";
        // The suffix skips the package name plus one separator character. For example, package
        // com.example.app with process com.example.app:push gives substring(16), which is push,
        // returned as PUSH.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(processName) &&
                !packageName.equals(processName) && processName.length() > packageName.length()){
            res = processName.substring(packageName.length() + 1);
            // A process name just one character longer than the package name leaves an empty
            // suffix, and the result stays empty.
            if (!TextUtils.isEmpty(res)){
                res = res.toUpperCase();// 将进程名转换为大写
            }
        }
        return res;
    }

    /**
     * 获取随机数
     */
    private static String getRandomNum(){
        // A random UUID with its hyphens removed gives 32 hex characters. Null comes back only if
        // this throws, and init then uses a fixed fallback id.
        try {
            return UUID.randomUUID().toString().replace("-", "");
        } catch (Exception e){
            Log.w(TAG, "get random num failure", e);
        }
        return null;
    }

    /**
     * 初始化
     * @param application
     */
    public static void init(final Application application, final HashMap<String, Object> config) {
        // With a null application nothing is set up: no context, no receiver and no logging.
        if (application == null) {
            return;
        }
        mContext = application;
        // The receiver is registered synchronously, before the setup Runnable is handed to
        // Coordinator.
        mReceiver = new HomePageLoadFinish();
        IntentFilter filter = new IntentFilter("com.taobao.event.HomePageLoadFinished");
        mContext.registerReceiver(mReceiver, filter);

        String onlineAppKey = "ONLINE_APP_KEY_PLACEHOLDER";
        // When config carries a non-null "onlineAppKey" value, it is taken. Otherwise the
        // placeholder applies.
        if (config != null && config.get("onlineAppKey") != null) {
            onlineAppKey = (String)config.get("onlineAppKey");
        }

        // Copied into a final local so that the anonymous Runnable can capture it.
        final String appKey = onlineAppKey;
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                // These first steps are not inside a try. If reading the tlog_module or tlog_level
                // resources fails, or a config value is not a String, the Runnable ends before any
                // TLogInitializer call.
                Map<String, LogLevel> logLevelMap = TLogUtils.j(application.getResources().getString(R.string.tlog_module));
                TLogController.SingletonHolder.a.b(logLevelMap);
                TLogInitializer.SingletonHolder.a.B(false);

                // 获取进程名
                String processName = "";
                // Each of process, packageName, appVersion and deviceId follows the same pattern.
                // A non-empty string in config wins, and a missing key reads as null, which
                // TextUtils.isEmpty treats like an empty string.
                if (config != null) {
                    processName = (String) config.get("process");
                }

                if(TextUtils.isEmpty(processName)) {
                    processName = getCurProcessName(application);
                }

                String strPackageName = "";
                if (config != null) {
                    strPackageName = (String) config.get("packageName");
                }
                if (TextUtils.isEmpty(strPackageName)) {
                    strPackageName = application.getPackageName();
                }

                // processName may still be null when the ActivityManager lookup finds nothing. In
                // that case DEFAULT is the name passed in the first initializer call, while F
                // later receives the raw value.
                String logProcessName = TextUtils.isEmpty(processName) ? "DEFAULT" : processName;
                LogLevel logLevel = TLogUtils.c(application.getResources().getString(R.string.tlog_level));
                boolean enabled = application.getResources().getBoolean(R.bool.tlog_switch);
                // When the tlog_switch boolean resource is false, LogLevel.N replaces whatever
                // level tlog_level gives.
                logLevel = enabled ? logLevel : LogLevel.N;

                String accsId = getRandomNum();
                // Used only if getRandomNum failed, so every such run shares this same id.
                if (accsId == null){
                    accsId = "8951ae070be6560f4fc1401e90a83a4e";
                }
                // An exception anywhere in this block is logged and skips the rest of it. The
                // bridge, DmInsight and uploader steps below still run.
                try{
                    String version = "";
                    if (config != null) {
                        version = (String)config.get("appVersion");
                    }

                    if (TextUtils.isEmpty(version)){
                        version = Globals.a();
                    }

                    String deviceId = "";
                    if (config != null) {
                        deviceId = (String) config.get("deviceId");
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        // UTDevice.getUtdid supplies the device id when config gives none.
                        deviceId = UTDevice.getUtdid(application);
                    }

                    // appKey is the placeholder when config lacked "onlineAppKey".
                    TLogInitializer.SingletonHolder.a
                            .a(application, logLevel, logProcessName, appKey, version);

                    TLogInitializer.SingletonHolder.a.z(application);
                    TLogInitializer.SingletonHolder.a.G(accsId);
                    TLogInitializer.SingletonHolder.a.J(deviceId);
                    TLogInitializer.SingletonHolder.a.y("APP_KEY_PLACEHOLDER@android");
                    TLogInitializer.SingletonHolder.a.F(processName);
                    TLogInitializer.SingletonHolder.a.E(strPackageName);

                    TLogInitializer.SingletonHolder.a.v();
                    //设置监控
                    TRemoteDebuggerMonitor monitor = new TRemoteDebuggerMonitor();
                    // The monitor gets the application before it is passed to K.
                    monitor.a = application;
                    // Registering the AppMonitor measures totalStageCount and errorStageCount,
                    // keyed by the stage dimension, has its own catch. A registration failure
                    // therefore still lets K and the later setters run.
                    try{
                        DimensionSet dimensionSet = DimensionSet.create();
                        dimensionSet.addDimension("stage");

                        MeasureSet measureSet = MeasureSet.create();
                        measureSet.addMeasure("totalStageCount");
                        measureSet.addMeasure("errorStageCount");

                        AppMonitor.register("TLOG_MONITOR", "TLOG_MONITOR_STAGE",measureSet,dimensionSet,true);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    TLogInitializer.SingletonHolder.a.K(monitor);

                    TLogInitializer.SingletonHolder.a.u = "ha-remote-debug";
                    TLogInitializer.SingletonHolder.a.s = "motu-debug-log";

                    TLogInitializer.SingletonHolder.a.b("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkljG92+Yqz66N05ou24ZUleqTJspB72jc2jJ2jIAhoXcOVYbc2NR/6lsoAb+LEMP5hYyp8DkVlZOarfDKL3btQdGx/MJP58HRLkwDVeOnqWQ26VLfAgQPN9/isZ1535OqcM9uUJM/P1hk/mtMuAQm0oz6LyOAGTglZFVCuuF9jwIDAQAB\n");
                }catch (Exception e){
                    Log.e(TAG,"param is unlegal, tlog plugin start failure ",e);
                }

                // Registers JSLogBridge under the WindVane plugin name tlogBridge, with the third
                // argument set to true.
                WVPluginManager.registerPlugin("tlogBridge", JSLogBridge.class, true);

                TLogJSBridage.init();

                // DmInsight and the uploader plus message pair each have their own catch, so a
                // failure in one does not stop the other.
                try{
                    DmInsight dmInsight = DmInsight.getInstance();
                    dmInsight.start(application);
                }catch (Exception e){
                    Log.e(TAG,"dm insight init error",e);
                }

                try {
                    TLogUploader uploader = new TLogUploader();
                    TLogInitializer.SingletonHolder.a.C(uploader);
                    TLogTaobaoMessage taobaoMessage = new TLogTaobaoMessage();
                    TLogInitializer.SingletonHolder.a.H(taobaoMessage);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initLogForAccs(){
        // The two calls are guarded separately, so a failure in L still lets the config switch
        // call run. Before init has stored a context, that call receives null.
        try {
            TLogInitializer.SingletonHolder.a.L();
        } catch (Exception e){
            e.printStackTrace();
        }

        try{
            TLogConfigSwitchReceiver.a(getContext());
        }catch (Exception e){
            Log.w(TAG,"tlog config switch failure",e);
        }
    }

    /**
     * 判断当前进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        // 获取当前进程的名字
        String processName = getCurProcessName(context);
        // 获取当前主进程的名字
        String mainProcessName = context.getPackageName();
        // True only when the looked-up process name equals the package name, so a failed lookup
        // gives false. A null context throws here from getPackageName, because getCurProcessName
        // returns null rather than throwing.
        return processName != null && mainProcessName != null && processName.equals(mainProcessName);
    }

    /**
     * Receives the com.taobao.event.HomePageLoadFinished broadcast registered in init. Each
     * delivery logs, then makes the same TLogConfigSwitchReceiver.a call as initLogForAccs, but
     * with the receiving context instead of the stored one.
     */
    private static class HomePageLoadFinish extends BroadcastReceiver{
        public HomePageLoadFinish(){

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG,"[HomePageLoadFinish] onReceive");
            TLogConfigSwitchReceiver.a(context);
        }
    }
}
