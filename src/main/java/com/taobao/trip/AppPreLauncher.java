/*
 * Applies an instant patch early in startup, times it, and logs the elapsed milliseconds under a
 * tag built from the current process name. If the surgeon hook supports key "1", the call is
 * handed to it and the local body is skipped. Any throwable from patching is logged and swallowed,
 * so startup goes on.
 */
package com.taobao.trip;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.android.alibaba.ip.server.InstantPatcher;
import com.taobao.trip.utils.LauncherUtil;

public class AppPreLauncher {

    private static transient ISurgeon $surgeonFlag;
    public static long launchDurationMillis;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void applyInstantPatch(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        try {
            long start = System.currentTimeMillis();
            System.currentTimeMillis();
            InstantPatcher instantPatcher = InstantPatcher.create(context);
            instantPatcher.applyPatch();

            // Elapsed time is now minus start: for example, start 1000 and end 1045 logs
            // "AppPreLauncher >> 45", at error level.
            Log.e(String.format("LaunchInfo(%s)", LauncherUtil.getProcessName(context)), "AppPreLauncher >> " + (System.currentTimeMillis() - start));
        } catch (Throwable e) {
            Log.e("AppPreLauncher", e.getMessage(), e);
        }
    }

}
