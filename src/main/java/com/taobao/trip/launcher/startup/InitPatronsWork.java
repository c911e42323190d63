/*
 * Runs at launch to track the device CPU ABI and a HarmonyOS flag, then starts Patrons on Android
 * 8.0 through 11. Patrons tuning values live in the patrons_sp preferences. An Orange listener
 * copies the patrons namespace into those preferences, and execute reads back whatever is stored
 * to build the Patrons config. Each outcome is tracked as a patrons event with a status and a
 * code. disablePatron switches the whole Patrons step off through read_patron_config.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.alibaba.android.patronus.Patrons;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.util.DebugLogWithLogger;
import app.util.MapBuilder;
import app.util.PreferenceWriter;
import app.util.StringBuilderFactory2;

public class InitPatronsWork extends AppLaunchedCallback {

    /**
     * Returns the ABI cached under cpu_abi in cpu_arch_sp. A value is derived and written back
     * synchronously only when nothing is cached, so later launches skip the lookup. Example: with
     * no cache and SUPPORTED_ABIS[0] equal to arm64-v8a, that string is stored and returned.
     */
    private static String getCpuAbi(Context context) {
        SharedPreferences sp = SharedPreferencesUtils.b(context, "cpu_arch_sp");
        String abi = sp.getString("cpu_abi", null);
        if (!TextUtils.isEmpty(abi)) {
            return abi;
        }

        abi = Build.SUPPORTED_ABIS[0];
        // An empty primary ABI falls back to probing /system/lib64, giving arm64-v8a if a 64-bit
        // libc is found and armeabi-v7a otherwise.
        if (TextUtils.isEmpty(abi)) {
            if (isABI64AvailableOnDevice()) {
                abi = "arm64-v8a";
            } else {
                abi = "armeabi-v7a";
            }
        }
        PreferenceWriter.putStringSync(sp, "cpu_abi", abi);
        return abi;
    }

    /**
     * True only when /system/lib64 is an existing directory holding at least one file whose name
     * contains libc.so as a substring.
     */
    private static boolean isABI64AvailableOnDevice() {
        File dir = new File("/system/lib64");

        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getName().contains("libc.so");
                }
            });
            return files.length > 0;
        }
        return false;
    }

    /**
     * Commits read_patron_config as false synchronously. While that flag stays false, execute
     * returns before touching the Orange listener or Patrons.
     */
    public static void disablePatron() {
        SharedPreferencesUtils.b(StaticContext.getContext(), "patrons_sp").edit().putBoolean("read_patron_config", false).commit();
    }

    @Override
    public void execute(Context context) {
        // ABI lookup and tracking are wrapped so that a failure is only logged and the HarmonyOS
        // and Patrons steps still run.
        try {
            String abi = getCpuAbi(context);
            UniApi.getLogger().d("CpuArch", "abi: " + abi);
            Log.d("CpuArch", "abi: " + abi);
            HashMap<String, String> param = new HashMap<>();
            param.put("abi", abi);
            UniApi.getUserTracker().trackCommitEvent("cpu_arch", null, param);
        } catch (Throwable throwable) {
            UniApi.getLogger().e("CPUArch", StringBuilderFactory2.newBuilder("get cpu arch error: ").append(throwable.toString()).toString());
        }
        trackHarmonyOS();
        // Patrons setup proceeds only on API levels 26 through 30. On any other version execute
        // stops after the tracking above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return;
        }
        final SharedPreferences preferences = SharedPreferencesUtils.b(context, "patrons_sp");
        // read_patron_config defaults to true, so this step runs unless disablePatron has stored
        // false.
        if (!preferences.getBoolean("read_patron_config", true)) {
            return;
        }
        // The listener acts only on the patrons namespace and only when enable_patrons is
        // non-empty. It parses all five values before editing, so a parse error in any one of them
        // leaves every stored value unchanged.
        OrangeConfig.d().g(new String[]{"patrons"}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> switches) {
                DebugLogWithLogger.logDebugWith("onConfigUpdate: ", namespace, UniApi.getLogger(), "InitPatronsWork");
                if (TextUtils.equals(namespace, "patrons")) {
                    String enablePatronsValue = OrangeConfig.d().a("patrons", "enable_patrons", "");
                    if (!TextUtils.isEmpty(enablePatronsValue)) {
                        try {
                            boolean enablePatrons = Boolean.parseBoolean(enablePatronsValue);
                            float periodOfShrink = Float.parseFloat(OrangeConfig.d().a("patrons", "periodOfShrink", "0.76"));
                            int shrinkStep = Integer.parseInt(OrangeConfig.d().a("patrons", "shrinkStep", "125"));
                            int periodOfCheck = Integer.parseInt(OrangeConfig.d().a("patrons", "periodOfCheck", "30"));
                            int lowerLimit = Integer.parseInt(OrangeConfig.d().a("patrons", "lowerLimit", "512"));
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("enable", enablePatrons);
                            editor.putFloat("periodOfShrink", periodOfShrink);
                            editor.putInt("shrinkStep", shrinkStep);
                            editor.putInt("periodOfCheck", periodOfCheck);
                            editor.putInt("lowerLimit", lowerLimit);
                            editor.commit();
                        } catch (Throwable throwable) {
                            UniApi.getLogger().e("InitPatronsWork", throwable);
                        }
                    }
                }
            }
        }, true);
        try {
            // The values used now are those stored when this line runs. Anything the listener
            // commits afterwards takes effect only on a later execute.
            boolean enable = preferences.getBoolean("enable", true);
            // A stored false is tracked as status disable with code 1, which keeps it apart from
            // the code -1 used for exceptions.
            if (!enable) {
                HashMap<String, String> param = new HashMap<>();
                param.put("status", "disable");
                param.put("code", "1");
                UniApi.getUserTracker().trackCommitEvent("patrons", null, param);
                UniApi.getLogger().d("patrons", "patrons disable by orange config");
                Log.d("patrons", "patrons disable by orange config");
                return;
            }
            // The four config fields come from the stored preferences and fall back to the same
            // defaults as the Orange parsing, for example 0.76 and 512.
            Patrons.PatronsConfig patronsConfig = new Patrons.PatronsConfig();
            patronsConfig.b = preferences.getFloat("periodOfShrink", 0.76f);
            patronsConfig.c = preferences.getInt("shrinkStep", 125);
            patronsConfig.d = preferences.getInt("periodOfCheck", 30);
            patronsConfig.e = preferences.getInt("lowerLimit", 512);

            int code = Patrons.a(patronsConfig);
            HashMap<String, String> param = new HashMap<>();
            param.put("code", String.valueOf(code));
            // A returned code of 0 is tracked as enable, and any other value as disable along with
            // that code.
            param.put("status", code == 0 ? "enable" : "disable");
            UniApi.getUserTracker().trackCommitEvent("patrons", null, param);
            UniApi.getLogger().d("patrons", "patrons start: " + patronsConfig.toString());
            Log.d("patrons", "patrons start: " + patronsConfig.toString());
        } catch (Throwable exception) {
            // Any throwable raised while reading preferences or starting Patrons is tracked as
            // code -1 with status disable, then logged.
            HashMap<String, String> param = MapBuilder.of(
                    "code", "-1",
                    "status", "disable");
            UniApi.getUserTracker().trackCommitEvent("patrons", null, param);
            UniApi.getLogger().e("patrons", StringBuilderFactory2.newBuilder("patrons start failed: ").append(exception.toString()).toString());
            Log.d("patrons", "patrons start failed: " + exception.toString());
        }
    }


    /**
     * Tracks whether the OS brand equals harmony, compared case-insensitively. If the class or
     * method is missing or the call fails, the flag stays false and 0 is tracked.
     */
    public void trackHarmonyOS() {
        boolean isHarmonyOs = false;
        try {
            Class clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            // getOsBrand is static, so the receiver passed here is ignored
            String osBrand = (String) method.invoke(clz);
            isHarmonyOs = "harmony".equalsIgnoreCase(osBrand);
        } catch (Throwable e) {
        }
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("harmonyOs", isHarmonyOs ? "1" : "0");
            UniApi.getUserTracker().trackCommitEvent("trackHarmonyOs", null, param);
        } catch (Throwable e) {
            UniApi.getLogger().e("trackHarmonyOS", StringBuilderFactory2.newBuilder("trackHarmonyOS error").append(e.toString()).toString());
        }
    }

}
