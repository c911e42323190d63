/*
 * Runs at app startup as a launch task. It reports the device CPU ABI and whether the OS brand
 * reads as Harmony to the user tracker. Then, only on API levels 26 through 30, it sets up
 * Patrons. Tuning values flow from the "patrons" Orange config group through a listener into the
 * "patrons_sp" preferences, and the start step reads them back from there into a PatronsConfig.
 * The "read_patron_config" flag in the same preferences gates both the listener and the start.
 */
package mivevan.android.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.patronus.Patrons;
import com.google.auto.service.AutoService;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

import app.util.DebugLogWithLogger;
import app.util.MapBuilder;
import app.util.PreferenceWriter;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;

@AutoService(InitTask.class)
@TaskInfo(name = "InitPatronsTask", require = {})
public class InitPatronsTask implements InitTask {
    /**
     * 清理掉一下保存的标志位设计相关的Flag
     */
    public static void clearPatronConfigFlag() {
        // Storing false makes later execute calls on API 26 to 30 return before registering the
        // listener or starting Patrons. commit writes synchronously.
        FSharedPreferences.getSharedPreferences("patrons_sp").edit().putBoolean("read_patron_config", false).commit();
    }

    // Returns the cached "cpu_abi" value when it is non-empty. Otherwise it takes the first entry
    // of Build.SUPPORTED_ABIS, falls back to a /system/lib64 probe, and stores the result so later
    // launches skip detection.
    private static String resolveCpuAbi(Context context) {
        final SharedPreferences cpuArchSp = FSharedPreferences.getSharedPreferences("cpu_arch_sp");
        String abi = cpuArchSp.getString("cpu_abi", null);
        if (!TextUtils.isEmpty(abi)) {
            return abi;
        }

        abi = Build.SUPPORTED_ABIS[0];

        if (TextUtils.isEmpty(abi)) {
            // no ABI reported: a 64-bit libc under /system/lib64 means arm64
            File file = new File("/system/lib64");
            boolean is64Bit = file.exists() && file.isDirectory()
                    && file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getName().contains("libc.so");
                }
            }).length > 0;
            // Example: a /system/lib64 holding libc.so yields "arm64-v8a"; a missing directory or
            // no matching file yields "armeabi-v7a".
            abi = is64Bit ? "arm64-v8a" : "armeabi-v7a";
        }

        PreferenceWriter.putStringSync(cpuArchSp, "cpu_abi", abi);
        return abi;
    }

    @Override
    public void execute(Context context) {
        try {
            // Kept in its own try so an ABI detection or tracking failure is only logged and the
            // Harmony check below still runs.
            String abi = resolveCpuAbi(context);
            UniApi.getLogger().d("CpuArch", "abi: " + abi);
            Log.d("CpuArch", "abi: " + abi);
            HashMap<String, String> map = new HashMap<>();
            map.put("abi", abi);
            UniApi.getUserTracker().trackCommitEvent("cpu_arch", "initTask", map);
        } catch (Throwable e) {
            UniApi.getLogger().e("CPUArch", "get cpu arch error: " + e.toString());
        }

        //华为手机检测
        boolean isHarmonyOs = false;
        try {
            // Looked up by reflection so the class need not exist at compile time. Any failure
            // leaves isHarmonyOs false, which is tracked as "0".
            Class<?> buildExClass = Class
                    .forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass
                    .getMethod("getOsBrand").invoke(buildExClass);
            isHarmonyOs = "harmony".equalsIgnoreCase((String) osBrand);
        } catch (Throwable ignored) {
            // BuildEx is missing on non-Huawei devices
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("harmonyOs", isHarmonyOs ? "1" : "0");
            UniApi.getUserTracker().trackCommitEvent("trackHarmonyOs", "initTask", map);
        } catch (Throwable t) {
            UniApi.getLogger().e("trackHarmonyOS", "trackHarmonyOS error" + t.toString());
        }

        //监测使用了该设计规格的系统
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R)) {
            // API levels below 26 or above 30 stop here, so neither the listener nor Patrons is
            // set up on them.
            return;
        }

        //开启了当前容灾的设计模式
        final SharedPreferences patrons_sp = FSharedPreferences.getSharedPreferences("patrons_sp");
        // A missing flag reads as true, so setup runs by default until clearPatronConfigFlag
        // stores false.
        boolean needRead = patrons_sp.getBoolean("read_patron_config", true);
        if (!needRead) {
            return;
        }

        // The listener persists values into patrons_sp, and the start step below reads only from
        // patrons_sp, not from Orange.
        OrangeConfig.getInstance().registerListener(new String[]{"patrons"}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String group, Map<String, String> map) {
                DebugLogWithLogger.logDebugWith("onConfigUpdate: ", group, UniApi.getLogger(), "InitPatronsWork");
                if (!TextUtils.equals(group, "patrons")) {
                    return;
                }
                // An empty or absent switch leaves every stored value untouched.
                String enable = OrangeConfig.getInstance().getConfig("patrons", "enable_patrons", "");
                if (TextUtils.isEmpty(enable)) {
                    return;
                }
                // Every value is parsed before anything is put, so one malformed number throws
                // before commit and nothing is written. parseBoolean never throws: anything but
                // "true" in any case, such as "yes", stores false.
                try {
                    boolean enablePatrons = Boolean.parseBoolean(enable);
                    float periodOfShrink = Float.parseFloat(OrangeConfig
                            .getInstance().getConfig("patrons", "periodOfShrink", "0.76"));
                    int shrinkStep = Integer.parseInt(OrangeConfig
                            .getInstance().getConfig("patrons", "shrinkStep", "125"));
                    int periodOfCheck = Integer.parseInt(OrangeConfig
                            .getInstance().getConfig("patrons", "periodOfCheck", "30"));
                    int lowerLimit = Integer.parseInt(OrangeConfig
                            .getInstance().getConfig("patrons", "lowerLimit", "512"));
                    SharedPreferences.Editor editor = patrons_sp.edit();
                    editor.putBoolean("enable", enablePatrons);
                    editor.putFloat("periodOfShrink", periodOfShrink);
                    editor.putInt("shrinkStep", shrinkStep);
                    editor.putInt("periodOfCheck", periodOfCheck);
                    editor.putInt("lowerLimit", lowerLimit);
                    editor.commit();

                } catch (Throwable t) {
                    UniApi.getLogger().e("InitPatronsWork", t);
                }

            }
        }, true);

        try {
            // Defaults to true when nothing was ever stored, so Patrons starts with the defaults
            // below. Code "1" marks a disable that comes from config.
            boolean enable = patrons_sp.getBoolean("enable", true);
            if (!enable) {
                HashMap<String, String> map = new HashMap<>();
                map.put("status", "disable");
                map.put("code", "1");
                UniApi.getUserTracker().trackCommitEvent("patrons", "initTask", map);
                UniApi.getLogger().d("patrons", "patrons disable by orange config");
                Log.d("patrons", "patrons disable by orange config");
                return;
            }

            Patrons.PatronsConfig config = new Patrons.PatronsConfig();
            // These defaults equal the listener's fallbacks, so an absent stored key and an absent
            // Orange value give the same setting.
            config.periodOfShrink = patrons_sp.getFloat("periodOfShrink", 0.76F);
            config.shrinkStep = patrons_sp.getInt("shrinkStep", 125);
            config.periodOfCheck = patrons_sp.getInt("periodOfCheck", 30);
            config.lowerLimit = patrons_sp.getInt("lowerLimit", 512);

            int code = Patrons.a(config);
            HashMap<String, String> map = new HashMap<>();
            map.put("code", String.valueOf(code));
            // A returned 0 is reported as "enable"; any other code is reported as "disable"
            // together with that code.
            map.put("status", (code == 0 ? "enable" : "disable"));
            UniApi.getUserTracker().trackCommitEvent("patrons", "initTask", map);
            UniApi.getLogger().d("patrons", "patrons start: " + config.toString());
            Log.d("patrons", "patrons start: " + config.toString());

        } catch (Throwable t) {
            // Code "-1" marks an exception during setup, apart from the codes returned above.
            HashMap<String, String> map = MapBuilder.of("code", "-1", "status", "disable");
            UniApi.getUserTracker().trackCommitEvent("patrons", "initTask", map);
            UniApi.getLogger().e("patrons", "patrons start failed: " + t.toString());
            Log.d("patrons", "patrons start failed: " + t.toString());
        }
    }
}
