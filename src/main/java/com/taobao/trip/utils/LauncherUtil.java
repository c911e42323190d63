/*
 * Static launch helpers: a cached check for solid-architecture asset files, a cached lookup of the
 * current process name that tries four sources in turn, and checks on an activity and its intent
 * for the launcher screen or a push launch. Both caches are plain static fields with no locking,
 * so concurrent first calls may each do the work.
 */
package com.taobao.trip.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class LauncherUtil {
    /**
     * Cached result of getProcessName; empty or null means not yet found, so the lookup runs again
     * on the next call.
     */
    private static String processName = "";
    public static boolean isSolidArch() {
        // Computed once: true when the asset root lists either per-ABI solid-info JSON file, false
        // otherwise or when listing throws; later calls return the cached Boolean.
        if(null == solidArch){
            try{
                AssetManager assetManager= StaticContext.getContext().getAssets();
                String[] files = assetManager.list("");
                List<String> names = Arrays.asList(files);
                if(names.contains("solid-info-arm64-v8a.json")||names.contains("solid-info-armeabi-v7a.json")){
                    solidArch = true;
                }else {
                    solidArch = false;
                }
            }catch (IOException e){
                solidArch = false;
            }
        }
        return solidArch;
    }
    /**
     * Null until isSolidArch first runs; boxed so that null can mark the unset state.
     */
    private static Boolean solidArch;
    /**
     * 获取进程名
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName (Context context) {

        // Each step below runs only if every earlier one left the name empty; if all four fail,
        // null is stored and the next call tries again.
        if (TextUtils.isEmpty(processName)) {

            // 第一种方式：通过Application的API获取当前进程名
            String currentProcessName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String LOG_NAME = "LaunchInfo-processName";
                Log.d(LOG_NAME, "getProcessNameFromApplication");

                // Application.getProcessName exists only from API 28 (P), hence the version check.
                currentProcessName = Application.getProcessName();
            }

            // 第二种方式：通过反射ActivityThread获取当前进程名
            if (TextUtils.isEmpty(currentProcessName)) {
                String LOG_NAME = "LaunchInfo-processName";
                Log.d(LOG_NAME, "getProcessNameFromActivityThread");

                try {
                    ClassLoader classLoader = Application.class.getClassLoader();
                    // ActivityThread is a hidden framework class, so its static currentProcessName
                    // is reached by reflection; any failure is printed and falls through to the
                    // next step.
                    Class<?> ActivityThread = Class.forName("android.app.ActivityThread", false, classLoader);
                    Method method = ActivityThread.getDeclaredMethod("currentProcessName", new Class[0]);
                    method.setAccessible(true);
                    Object invoke = method.invoke(null, new Object[0]);
                    if (invoke instanceof String) {
                        currentProcessName = (String) invoke;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // 第三种方式：通过读取进程cmdLine信息获取当前进程名
            if (TextUtils.isEmpty(currentProcessName)) {
                String LOG_NAME = "LaunchInfo-processName";
                Log.d(LOG_NAME, "getProcessNameFromFile");

                try {
                    int pid = android.os.Process.myPid();
                    BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                    // cmdline holds NUL-separated arguments with a trailing NUL; trim strips
                    // leading and trailing characters up to space, which includes NUL. A missing
                    // file or a null read ends in the catch.
                    currentProcessName = reader.readLine().trim();
                    reader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // 第四种方式：通过ActivityManager获取当前进程名
            if (TextUtils.isEmpty(currentProcessName)) {
                String LOG_NAME = "LaunchInfo-processName";
                Log.d(LOG_NAME, "getProcessNameFromActivityManager");

                currentProcessName = null;
                if (context != null) {
                    // 通过ActivityManager来获得进程信息
                    int pid = android.os.Process.myPid();
                    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Scans this app's running processes for the entry with our pid; the name
                    // stays null when context is null or no entry matches.
                    for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                        if (appProcess.pid == pid) {
                            currentProcessName = appProcess.processName;
                            break;
                        }
                    }
                }
            }

            processName = currentProcessName;
        }

        return processName;
    }

    /** True for the app's launcher activity, the first screen of a cold start. */
    public static boolean isLauncherActivity(Activity activity) {
        // Compares the exact runtime class name, so a subclass of that activity does not count.
        return activity != null && "com.alipay.mobile.quinox.LauncherActivity".equals(activity.getClass().getName());
    }

    /**
     * True only when the intent exists, carries FLAG_ACTIVITY_BROUGHT_TO_FRONT and passes
     * isPushAction; the activity itself must not be null.
     */
    public static boolean isLaunchedFromPush(Activity activity) {
        Intent intent = activity.getIntent();
        if (null == intent) {
            return false;
        }
        // only an activity brought to the front can qualify
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            return false;
        }

        if (!isPushAction(intent)) {
            return false;
        }
        return true;
    }

    /**
     * An empty action is never push; otherwise a key_message Serializable or an agooMsg string
     * marks push, and without either, any action other than ACTION_MAIN counts, e.g. VIEW gives
     * true but a plain MAIN intent gives false.
     */
    private static boolean isPushAction(Intent intent) {
        boolean bPush = false;
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // key_message为小米push的消息
            Serializable key_message = intent.getSerializableExtra("key_message");
            if (null != key_message) {
                UniApi.getLogger().d("LauncherActivity", "key_message不为空，小米push唤起");
                bPush = true;
            } else {
                // agooMsg 为其他push的消息
                String agooMsg = intent.getStringExtra("agooMsg");
                if (null != agooMsg) {
                    UniApi.getLogger().d("LauncherActivity", "PUSH_MSG_KEY不为空，其他push唤起");
                    bPush = true;
                } else {
                    bPush = !TextUtils.equals(action, Intent.ACTION_MAIN);
                }
            }
        }
        return bPush;
    }
};
