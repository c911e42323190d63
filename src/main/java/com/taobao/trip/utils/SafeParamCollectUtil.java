/*
 * Gathers device, app, settings, network and tamper-detection values into one map of strings and
 * sends them once, encrypted, as a user-tracker commit event. startCollect checks a boolean config
 * switch and a 24-hour timestamp in SharedPreferences, then posts to the main thread to read the
 * WebView user agent. That runnable calls uploadInBackground, which runs every collect* method on
 * GlobalExecutorService in a fixed order and finishes with encryptAndUpload. The shared state is
 * the static appContext, which startCollect stores and getAppContext hands to the collectors, and
 * the single HashMap passed from the main thread to the background task. Each method first asks
 * InstrumentAPI.support about $surgeonFlag with its own string id; if that returns true, the
 * arguments go to surgeon$dispatch and the method's own body is skipped.
 */
package com.taobao.trip.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebView;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import app.util.ErrorLogger2;
import app.util.StringBuilderFactory2;

public class SafeParamCollectUtil {
    /**
     * Read at the start of each method; a true result from InstrumentAPI.support for that method's
     * id sends the call to surgeon$dispatch instead of the code below it.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Stored by startCollect before the config switch is checked, and read back through
     * getAppContext by the collectors; it stays null until the first startCollect call.
     */
    private static Context appContext = null;
    /**
     * Passed unchanged as the public-key argument of RsaAlgoUtils.encryptRsa, which wraps the
     * per-upload AES key.
     */
    private static String rsaPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvvvuAyd+qi12LeGetlL62DRY/FrVBTY3VT9f6DRIaS75Vj91RlBYO2V3ZbOe9r5hqfhrhqebEW6NvYfEUrpZNdLVMLyhDELPwmjHsMW1m7WEi0Wal1SxJN+9WRt1eXz6UfV6HeQJ4WgTM4U7xTl1j8KsR7pHikql8FcCkefscqaDNyOaQgmYZVMJCiBkyp9C4ikKXvQx3J40u4IAPFiNmH3vV1sgyOzjEJlpJqO9eU3AwSemgirZ4UagXahyjT4IDbLM3ISf9mLESG4/wuSb7XNrUiva6rtzU0+4fnhHzyb5qYsBC+5H594mvuBoo/jCIa4rjjoMtrUrOGhGNb4FUQIDAQAB";

    /**
     * Runs only when the remote switch "open_collect_safe_param" in "zenvelix_launcher_task2" is on;
     * its default is false, so nothing is collected without that config.
     */
    public static void startCollect(Context context) {
        // Copied to a local once, so the support check and the dispatch below both use the same
        // instance.
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "1")) {
            // Set before the switch check, so a later call into the collectors through
            // uploadInBackground sees this context even when this call returns early.
            appContext = context;

            if (!UniApi.getConfig().getBoolean("zenvelix_launcher_task2", "open_collect_safe_param", false)) {
                UniApi.getLogger().i("SafeParamCollectUtil", "open_collect_safe_param is off");
                return;
            }

            // The key is "SafeParamCollectUtil_login" or "SafeParamCollectUtil_not_login", so the
            // 24-hour window is kept separately for each login state, and a change in login state
            // can allow a second collection on the same day.
            String safeParamKey = StringBuilderFactory2.newBuilder("SafeParamCollectUtil_").append((UniApi.getLogin().isLogin() ? "login" : "not_login")).toString();
            if (checkShouldGet(context, safeParamKey)) {
                // The time is saved before any collection starts, so a run that later fails still
                // counts and blocks another attempt for the next 24 hours.
                saveCheckTime(context, System.currentTimeMillis(), safeParamKey);
                // One raw HashMap of String values is filled first on the main thread and then
                // handed to the background task, so each later collector adds keys to this same
                // instance.
                final HashMap map = new HashMap<>();
                try {
                    // The WebView user agent has to be read on the main thread
                    Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                    // Posting means startCollect returns before any value is read; everything
                    // after this point runs later, on the main thread and then on the executor.
                    mainThreadHandler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon2,
                                    "1")) {
                                // The anonymous Runnable has its own $surgeonFlag, so its run body
                                // can be dispatched separately from startCollect.
                                surgeon2.surgeon$dispatch("1", new Object[]{this});
                            } else {
                                try {
                                    UniApi.getLogger().e("SafeParamCollectUtil", "  \t   webUserAgent" + " \t start");
                                    WebView webView = new WebView(context);
                                    // A null user agent would throw here and be caught below,
                                    // which also skips the upload, because uploadInBackground is
                                    // only reached on the success path.
                                    String userAgentString = Base64.encodeToString(webView.getSettings().getUserAgentString().getBytes(), Base64.NO_WRAP);
                                    map.put("webUserAgent", userAgentString);
                                    // The WebView is needed only for its settings, so it is
                                    // destroyed as soon as the user agent has been read.
                                    webView.destroy();
                                    // Called from inside the main-thread runnable, so webUserAgent
                                    // is already in the map before any background collector runs.
                                    uploadInBackground(getAppContext(), map);
                                } catch (Exception e) {
                                    ErrorLogger2.logError("get safe param  failed ", e, UniApi.getLogger(), "SafeParamCollectUtil");
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // This catch covers only creating the Handler and posting to it; failures
                    // inside run are handled by the inner catch.
                    UniApi.getLogger().i("SafeParamCollectUtil", " get safe param  failed");
                }

            } else {
                // Reached when checkShouldGet reports that the stored time for this key is 24
                // hours old or less.
                UniApi.getLogger().i("SafeParamCollectUtil", "last time is in 24 Hours");
            }
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{context});
        }
    }

    private static Context getAppContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "13")) {
            // Returns whatever startCollect stored last; before that it is null, and a collector
            // that uses it then throws and falls into its own catch.
            return appContext;
        } else {
            return (Context) surgeon.surgeon$dispatch("13", new Object[0]);
        }
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties class by reflection;
     * any failure, such as a missing class or method, returns defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "15")) {
            try {
                // SystemProperties.get is static, so invoke below passes null as the receiver and
                // returns the property text or defaultValue.
                Class<?> cls = Class.forName("android.os.SystemProperties");
                return (String) cls.getMethod("get", String.class, String.class).invoke((Object) null, key, defaultValue);
            } catch (Exception e) {
                // Every property reader in this class passes "" as the default, so a failed lookup
                // is stored as an empty string.
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{key, defaultValue});
        }
    }

    // Collection runs at most once per 24 hours for each key
    private static boolean checkShouldGet(Context context, String safeParamKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "17")) {
            // A key that was never saved reads as 0, which the next line treats as "collect now".
            long lastTime = SharedPreferencesUtils.getSharedPreferences(context, "zenvelix_safe_params").getLong(safeParamKey, 0);
            // 86400000 ms is 24 × 60 × 60 × 1000. With a stored time of 1000 and a current time of
            // 86401001, the difference is 86400001, so collection runs; at exactly 86400000 it
            // does not.
            return lastTime == 0 || System.currentTimeMillis() - lastTime > 86400000;
        } else {
            return ((Boolean) surgeon.surgeon$dispatch("17", new Object[]{context, safeParamKey})).booleanValue();
        }
    }

    private static void saveCheckTime(Context context, long time, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "16")) {
            SharedPreferences.Editor edit = SharedPreferencesUtils.getSharedPreferences(context, "zenvelix_safe_params").edit();
            edit.putLong(key, time);
            // apply writes asynchronously, so the caller continues at once, and a process death
            // right after this call can lose the timestamp.
            edit.apply();
            return;
        }
        surgeon.surgeon$dispatch("16", new Object[]{context, Long.valueOf(time), key});
    }

    static void collectEnvironmentParams(HashMap map) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "4")) {
            try {
                // adb_enabled is read with a default of 0, so a device without the setting reports
                // "false".
                map.put("enableDevelop", String.valueOf(Settings.Secure.getInt(getAppContext().getContentResolver(), "adb_enabled", 0) > 0));
                String systemProperty = getSystemProperty("persist.sys.usb.config", "");
                String encodeToString = Base64.encodeToString(systemProperty.getBytes(), Base64.NO_WRAP);
                map.put("adbEnable", encodeToString);
                // The same Base64 text is stored under both adbEnable and persist.sys.usb.config.
                map.put("persist.sys.usb.config", encodeToString);
                map.put("accessibilityEnabled", String.valueOf(((AccessibilityManager) getAppContext().getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled()));
                File file = new File("/system/bin/su");
                // Either of the two su paths existing is enough for "true"; the file at
                // /system/bin/su is created before the xbin check, but both are tested by exists.
                map.put("isRoot", String.valueOf(new File("/system/xbin/su").exists() || file.exists()));
                // Masking flags with FLAG_DEBUGGABLE is non-zero only when the running app's
                // manifest marks it debuggable.
                map.put("isDebug", String.valueOf((getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0));
                // Any non-zero mock_location value gives "true"; a missing setting reads as 0 and
                // gives "false".
                map.put("isOpenMockLocation", String.valueOf(Settings.Secure.getInt(getAppContext().getContentResolver(), "mock_location", 0) != 0));
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "Around Safe Params get failed " + e);
                // Keys written before the failing line stay in the map, next to the errorMSG0
                // text.
                map.put("errorMSG0", "Around Safe Params get failed" + e);
            }
        } else {
            surgeon.surgeon$dispatch("4", new Object[]{map});
        }
    }

    static void collectBuildParams(HashMap map) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "5")) {
            // Unlike the other collectors, this block has no try/catch; the property reads below
            // catch their own errors inside getSystemProperty.
            map.put("Build.DEVICE", Build.DEVICE);
            map.put("Build.SERIAL", Build.SERIAL);
            map.put("Build.FINGERPRINT", Build.FINGERPRINT);
            map.put("Build.MODEL", Build.MODEL);
            map.put("Build.MANUFACTURER", Build.MANUFACTURER);
            map.put("Build.BRAND", Build.BRAND);
            map.put("Build.HOST", Build.HOST);
            map.put("Build.VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL);
            map.put("Build.VERSION.RELEASE", Build.VERSION.RELEASE);
            map.put("Build.TIME", String.valueOf(Build.TIME));
            map.put("Build.VERSION.SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
            map.put("Build.HARDWARE", Build.HARDWARE);
            map.put("Build.DISPLAY", Build.DISPLAY);

            // Each name is both the property looked up and the map key it is stored under, while
            // the Build fields above use keys prefixed "Build.".
            String[] propertyNames = {"ro.build.flavor", "ro.serialno", "ro.build.version.release", "ro.product.model", "ro.build.fingerprint", "ro.build.date.utc", "ro.product.mod_device", "ro.hardware", "ro.build.display.id"
                    , "ro.vendor.build.date.utc"
                    , "ro.product.build.fingerprint"
                    , "ro.system_ext.build.fingerprint"
                    , "ro.system.build.fingerprint"
                    , "ro.odm.build.fingerprint"
                    , "ro.bootimage.build.fingerprint"
                    , "ro.vendor.build.fingerprint"
                    , "ro.system.build.date.utc"
                    , "ro.system_ext.build.date.utc"
                    , "ro.product.build.date.utc"
                    , "ro.odm.build.date.utc"
                    , "ro.bootimage.build.date.utc"
                    , "os.version", "os.name", "http.agent"};
            for (String propertyName : propertyNames) {
                // A property that does not exist, or a failed reflective call, is stored as "".
                map.put(propertyName, getSystemProperty(propertyName, ""));
            }
        } else {
            surgeon.surgeon$dispatch("5", new Object[]{map});
        }
    }

    static void collectBatteryParams(HashMap map, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "9")) {
            try {
                // Passing a null receiver returns the current sticky battery Intent without
                // registering anything, so no unregister is needed.
                Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                // With no sticky Intent, none of the three battery keys is written.
                if (batteryIntent != null) {
                    // Integer arithmetic: level 45 and scale 100 give 45, while level 1 and scale
                    // 3 give 100 / 3 = 33, with the fraction dropped.
                    int batteryPct = batteryIntent.getIntExtra("level", -1) * 100 / batteryIntent.getIntExtra("scale", -1);
                    int status = batteryIntent.getIntExtra("status", -1);
                    boolean charging = true;
                    // Status 5 is BatteryManager's FULL and status 2 is CHARGING; any other status
                    // leaves both flags false.
                    boolean full = status == 5;
                    if (status != 2) {
                        charging = false;
                    }
                    map.put("batteryPct", String.valueOf(batteryPct));
                    // The full flag is stored under the key isChanged.
                    map.put("isChanged", String.valueOf(full));
                    map.put("isCharging", String.valueOf(charging));
                }
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "Battery Safe Params get failed " + e);
                map.put("errorMSG4", "Battery Safe Params get failed" + e);
            }
        } else {
            surgeon.surgeon$dispatch("9", new Object[]{map, context});
        }
    }

    static void collectAppParams(HashMap map, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "12")) {
            try {
                // The package name comes from the stored appContext, while the PackageManager
                // comes from the context argument.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0);
                map.put("versionName", packageInfo.versionName);
                // The int versionCode is recorded, so on newer platforms only the low 32 bits of a
                // long version code appear.
                map.put("versionCode", String.valueOf(packageInfo.versionCode));
                map.put("Umid", UniApi.getEnv().getUmid());
                map.put("getPackageCodePath", context.getPackageCodePath());
                // getDataDir exists only from API 24, so on older devices the
                // getPackageResourcePath key is absent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    map.put("getPackageResourcePath", context.getDataDir().toString());
                }
                map.put("nativeLibraryDir", getAppContext().getApplicationInfo().nativeLibraryDir);
                map.put("firstInstall", String.valueOf(packageInfo.firstInstallTime));
                map.put("lastInstall", String.valueOf(packageInfo.lastUpdateTime));
                // A labelRes of 0 makes getString throw, which sends control to the catch; every
                // key written above is kept.
                map.put("BundleName", context.getResources().getString(getAppContext().getApplicationInfo().labelRes));
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "App Safe Params get failed " + e);
                map.put("errorMSG7", "Camera Safe Params get failed" + e);
            }
        } else {
            surgeon.surgeon$dispatch("12", new Object[]{map, context});
        }
    }

    static void collectCameraParams(HashMap map, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "11")) {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                JSONArray cameraArray = new JSONArray();
                // A characteristic is kept when its key name contains any of these six fragments,
                // for example "android.lens.facing" through ".lens".
                String[] keyFragments = {".info", ".request", ".sensor", ".lens", ".control", ".Modes"};
                // getCameraIdList can throw when the camera service is unavailable; the whole
                // cameraArray key is then replaced by the errorMSG6 text.
                for (String cameraId : cameraManager.getCameraIdList()) {
                    JSONObject cameraJson = new JSONObject();
                    cameraJson.put("id", (Object) cameraId);
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                    for (CameraCharacteristics.Key key : cameraCharacteristics.getKeys()) {
                        if (cameraCharacteristics.get(key) != null) {
                            boolean matches = false;
                            // The bound of 6 is the length of keyFragments, so a fragment added to
                            // the array also needs this bound raised.
                            for (int i = 0; i < 6; i++) {
                                if (key.getName().contains(keyFragments[i])) {
                                    matches = true;
                                }
                            }
                            if (matches) {
                                Object characteristicValue = cameraCharacteristics.get(key);
                                if (characteristicValue != null) {
                                    // Array values can be primitive arrays such as int[], so they
                                    // are walked through java.lang.reflect.Array instead of being
                                    // cast to Object[].
                                    if (characteristicValue.getClass().isArray()) {
                                        JSONArray valueArray = new JSONArray();
                                        int length = Array.getLength(characteristicValue);
                                        for (int index = 0; index < length; index++) {
                                            valueArray.add(Array.get(characteristicValue, index));
                                        }
                                        // Arrays are stored as JSON text inside a string field, so
                                        // the value is a quoted string like "[0,1]" rather than a
                                        // nested JSON array.
                                        cameraJson.put(key.getName(), (Object) valueArray.toString());
                                    } else {
                                        cameraJson.put(key.getName(), (Object) characteristicValue.toString());
                                    }
                                }
                            }
                        }
                    }
                    cameraArray.add(cameraJson);
                }
                // The whole list of cameras is Base64 text of the JSON array, one object per
                // camera id with its "id" and the matched keys.
                map.put("cameraArray", Base64.encodeToString(cameraArray.toString().getBytes(), Base64.NO_WRAP));
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "Camera Safe Params get failed " + e);
                map.put("errorMSG6", "Camera Safe Params get failed" + e);
            }
        } else {
            surgeon.surgeon$dispatch("11", new Object[]{map, context});
        }
    }

    static void collectSettingsParams(HashMap map, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "10")) {
            try {
                map.put("language", Locale.getDefault().getLanguage());
                map.put("timeZone", TimeZone.getDefault().getID());
                map.put("pid", String.valueOf(android.os.Process.myPid()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29 and higher the value stored is System.currentTimeMillis.
                    map.put("currentGnssTimeClock", String.valueOf(System.currentTimeMillis()));
                }
                map.put("elapsedRealtime", String.valueOf(SystemClock.elapsedRealtime()));
                map.put("uptimeMillis", String.valueOf(SystemClock.uptimeMillis()));
                DisplayMetrics displayMetrics = getAppContext().getResources().getDisplayMetrics();
                // Height comes first, so a 1080 × 2340 portrait screen is written as "2340*1080".
                map.put("displayMetrics", displayMetrics.heightPixels + "*" + displayMetrics.widthPixels);
                // getInt without a default throws SettingNotFoundException when screen_brightness
                // is missing, which skips every key after this line, including the volumes.
                Settings.System.getInt(getAppContext().getContentResolver(), "screen_brightness");
                map.put("SCREEN_BRIGHTNESS", String.valueOf(Settings.System.getInt(getAppContext().getContentResolver(), "screen_brightness")));
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                // Each stream volume is the current index on that stream's own scale, not a
                // percentage.
                map.put("STREAM_SYSTEM", String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)));
                map.put("STREAM_MUSIC", String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
                map.put("STREAM_ALARM", String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_ALARM)));
                map.put("STREAM_NOTIFICATION", String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)));
                map.put("STREAM_RING", String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_RING)));
                map.put("STREAM_VOICE_CALL", String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)));
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "Settings Safe Params get failed " + e);
                map.put("errorMSG5", "Settings Safe Params get failed" + e);
            }
        } else {
            surgeon.surgeon$dispatch("10", new Object[]{map, context});
        }
    }

    static void collectMemoryParams(HashMap map, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "8")) {
            try {
                // ActivityManager.MemoryInfo is only read on API 23 and higher; older devices get
                // no totalMemory or availableMemory key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityManager activityManager = (ActivityManager) getAppContext().getSystemService("activity");
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    long totalMem = memoryInfo.totalMem;
                    long availMem = memoryInfo.availMem;
                    map.put("totalMemory", String.valueOf(totalMem));
                    map.put("availableMemory", String.valueOf(availMem));
                }
                // A null external files dir, for example when shared storage is unavailable,
                // leaves out both storage keys.
                File externalFilesDir = context.getExternalFilesDir((String) null);
                if (externalFilesDir != null) {
                    long totalSpace = externalFilesDir.getTotalSpace();
                    long freeSpace = externalFilesDir.getFreeSpace();
                    map.put("externalStorageSize", String.valueOf(totalSpace));
                    map.put("freeExternalStorageSize", String.valueOf(freeSpace));
                }
                // Reading starts once the process starts; an exec failure is caught below and
                // keeps the memory and storage keys already written.
                Process exec = Runtime.getRuntime().exec("cat /proc/meminfo");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Each line is rejoined with "\n", so the Base64 text decodes to the file
                    // content with a trailing newline.
                    stringBuilder.append(readLine).append("\n");
                }
                map.put("DeviceMem", Base64.encodeToString(stringBuilder.toString().getBytes(), Base64.NO_WRAP));
                bufferedReader.close();
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "Memory Safe Params get failed " + e);
                map.put("errorMSG3", "Memory Safe Params get failed" + e);
            }
        } else {
            surgeon.surgeon$dispatch("8", new Object[]{map, context});
        }
    }

    static void collectCpuParams(HashMap map) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "7")) {
            try {
                // As with meminfo, if exec fails, the catch records errorMSG2 and no CPU key is
                // written.
                Process exec = Runtime.getRuntime().exec("cat /proc/cpuinfo");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine).append("\n");
                }
                map.put("processorCpu", Base64.encodeToString(stringBuilder.toString().getBytes(), Base64.NO_WRAP));
                File[] listFiles = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean accept(File file) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(surgeon,
                                "1")) {
                            // "cpu[0-9]+" must match the whole name, so cpu0 and cpu12 are counted
                            // while cpufreq and cpuidle are not.
                            return file.getName().matches("cpu[0-9]+");
                        } else {
                            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, file})).booleanValue();
                        }

                    }
                });
                // listFiles returns null when the directory cannot be read, in which case
                // processorCpuFile is left out.
                if (listFiles != null) {
                    map.put("processorCpuFile", String.valueOf(listFiles.length));
                }
                // availableProcessors is what the runtime currently reports, which can differ from
                // the cpuN directory count when cores are offline.
                map.put("availableProcessors", String.valueOf(Runtime.getRuntime().availableProcessors()));
                bufferedReader.close();
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "CPU Safe Params get failed " + e);
                map.put("errorMSG2", "CPU Safe Params get failed" + e);
            }
        } else {
            surgeon.surgeon$dispatch("7", new Object[]{map});
        }
    }

    static void uploadInBackground(Context context, HashMap map) {
        ISurgeon surgeon = $surgeonFlag;
        if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon,
                "2")) {
            // The executor thread receives the map that the main thread has already filled with
            // webUserAgent.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon2,
                            "1")) {
                        UniApi.getLogger().i("SafeParamCollectUtil", " upload safe param start");
                        // Each collector handles its own exceptions apart from collectBuildParams,
                        // whose property reads catch internally, so one failing group leaves the
                        // rest to run.
                        collectSettingsParams(map, context);
                        collectCameraParams(map, context);
                        collectMemoryParams(map, context);
                        collectCpuParams(map);
                        collectAppParams(map, context);
                        collectBatteryParams(map, context);
                        collectBuildParams(map);
                        collectEnvironmentParams(map);
                        collectHookAndVmFeatures(map);
                        collectWifiInfo(context, map);
                        // Must stay last, because it serialises the map once; keys added after
                        // this call are not sent.
                        encryptAndUpload(map);
                        UniApi.getLogger().i("SafeParamCollectUtil", " upload safe param finished");
                    } else {
                        surgeon2.surgeon$dispatch("1", new Object[]{this});
                    }
                }
            });
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{context, map});
        }
    }

    // The params are gzipped and AES-encrypted with a random key, which is itself RSA-encrypted
    static void encryptAndUpload(HashMap map) {

        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon,
                "3")) {
            try {
                JSONObject json = new JSONObject();
                json.putAll(map);
                SecureRandom secureRandom = new SecureRandom();
                // 32 random bytes give a 256-bit AES key, which is created fresh for each upload.
                byte[] aesKey = new byte[32];
                secureRandom.nextBytes(aesKey);
                String encodedKey = Base64.encodeToString(aesKey, Base64.NO_WRAP);
                // The Base64 text of the key is what gets RSA-encrypted, while the raw key bytes
                // are what the AES step below uses.
                String encryptRsa = new RsaAlgoUtils().encryptRsa(rsaPublicKey, encodedKey);
                // Values are turned into JSON first, then into UTF-8 bytes, and those bytes are
                // gzipped.
                byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bytes.length);
                try {
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    try {
                        // On a write failure, the stream is closed, any close error is added as
                        // suppressed, and the original error is rethrown to the outer catch.
                        gZIPOutputStream.write(bytes);
                    } catch (Throwable th) {
                        try {
                            gZIPOutputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // The gzip stream has to be closed before toByteArray is read, since closing
                    // writes the remaining deflate data and the gzip trailer.
                    gZIPOutputStream.close();
                } finally {
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                    // returns the compressed bytes.
                    byteArrayOutputStream.close();
                }
                // The gzipped bytes are Base64 encoded and that text is what is AES-encrypted.
                String encodedData = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
                String encryptAes = new AesAlgoUtils().encryptAes(aesKey, encodedData);
                HashMap hashMap = new HashMap();
                hashMap.put("encrypted_key", encryptRsa);
                hashMap.put("encrypted_data", encryptAes);
                // The event carries only the two encrypted strings; none of the collected values
                // are sent in clear.
                UniApi.getUserTracker().trackCommitEvent("device_safe_info", "device_safe_info", hashMap);
            } catch (Exception e) {
                ErrorLogger2.logError("uploadEncryptedData failed ", e, UniApi.getLogger(), "SafeParamCollectUtil");
                rsaPublicKey = "error";
            }
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{map});
        }
    }

    static void collectWifiInfo(Context context, HashMap map) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon,
                "6")) {
            // Both values start as "", so a non-wifi network or a missing permission still stores
            // empty WifiSSID and WifiBSSID keys.
            String ssid = "";
            String bssid = ssid;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager == null) {
                    // This return and the one for a null WifiManager skip the puts at the end, so
                    // neither wifi key is written on those paths.
                    return;
                }
                if (context.checkPermission("android.permission.ACCESS_NETWORK_STATE", 0, 0) == PackageManager.PERMISSION_GRANTED) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Only a wifi network that is connected or connecting is read.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // The WifiManager is taken from the application context, not from the
                        // caller's context.
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                        if (wifiManager == null) {
                            return;
                        }
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        bssid = connectionInfo.getBSSID();
                        // A null connectionInfo would throw here; the catch records errorMSG1, and
                        // the puts below still run with whatever values were set.
                        ssid = connectionInfo.getSSID();
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "Wifi SSID get failed " + e);
                map.put("errorMSG1", "Wifi SSID get failed" + e);
            }
            map.put("WifiSSID", ssid);
            map.put("WifiBSSID", bssid);
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{context, map});
        }
    }

    static void collectHookAndVmFeatures(HashMap map) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon,
                "14")) {
            try {
                String[] hookMarkers = {"xposedbridge.so", "xposerdbridge.jar", "xposed_art.so", "edxp.so", "EdHooker_", "XposedBridge", "frida"};
                // The process's own memory map is scanned, so only libraries loaded into this app
                // are seen.
                Process exec = Runtime.getRuntime().exec("cat /proc/self/maps");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Every marker is checked against every line, so a marker found on three lines
                    // is appended three times, for example " frida frida frida".
                    for (String hookMarker : hookMarkers) {
                        if (readLine.contains(hookMarker)) {
                            stringBuilder.append(" ");
                            stringBuilder.append(hookMarker);
                        }
                    }
                }
                // An empty xposedFeature string means no line contained any marker.
                bufferedReader.close();
                map.put("xposedFeature", stringBuilder.toString());
                String[] vmPaths = {"/system/bin/androidVM-prop", "/system/bin/microvirt-prop", "/system/lib/libdroid4x.so", "/system/bin/windroyed", "/system/bin/nox-prop", "/system/lib/libnoxspeedup.so", "/system/bin/ttVM-prop", "/data/.bluestacks.prop", "/system/bin/duosconfig", "/system/etc/xxzx_prop.sh", "/system/etc/mumu-configs/device-prop-configs/mumu.config", "/system/priv-app/ldAppStore", "/system/bin/ldmountsf", "/system/app/AntStore", "/system/app/AntLauncher", "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props", "/system/bin/microvirtd", "/system/bin/droid4x-prop", "/dex/vboxuser", "/dev/vboxguest", "/system/bin/genybaseband"};
                StringBuilder vmFeature = new StringBuilder();
                // The loop stops at the first path that exists, so VMFeature is either "" or one
                // path with a leading space.
                for (String vmPath : vmPaths) {
                    if (new File(vmPath).exists()) {
                        vmFeature.append(" ");
                        vmFeature.append(vmPath);
                        break;
                    }
                }
                map.put("VMFeature", vmFeature.toString());
            } catch (Exception e) {
                UniApi.getLogger().e("SafeParamCollectUtil", "Xpose VM Feature get failed " + e);
                // Once this catch runs, the keys not yet written in this method are absent and
                // errorMSG9 holds the exception text.
                map.put("errorMSG9", "Xpose VM Feature get failed" + e);
            }
        } else {
            surgeon.surgeon$dispatch("14", new Object[]{map});
        }
    }
}
