/*
 * Static helpers around a persisted base-mode flag and the screens it chooses between. The flag
 * lives in the private preferences file "privacy_base_mode" under "is_base_mode" and defaults to
 * false. isBaseMode reads and logs it; setBaseMode writes it synchronously. The two start methods
 * launch their activities in a new task, forwarding an optional Bundle, and exitApp2 flushes
 * preferences and ends the process. Each method checks the static ISurgeon hook for null and
 * support before running its own body.
 */
package com.taobao.trip.basemode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.launcher.ActivityInstanceCallback;

import mivevan.android.appcompat.FSharedPreferences;

public class BaseModeHelper {
    private static transient ISurgeon $surgeonFlag;

    public static void exitApp2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "3")) {
            try {
                Log.w("BaseMode_TAG", "exitApp()");
                // Flushing comes before the kill, so it must stay first; any throwable from these
                // steps is only logged by its message.
                FSharedPreferences.flushAll();
                Process.killProcess(Process.myPid());
                System.exit(0);
            } catch (Throwable e) {
                Log.e("BaseMode_TAG", "" + e.getMessage());
            }
        } else {
            iSurgeon.surgeon$dispatch("3", new Object[0]);
        }
    }

    public static boolean isBaseMode(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "4")) {
            // Defaults to false when the key was never written, so a fresh install starts outside
            // base mode.
            boolean baseMode = context.getSharedPreferences("privacy_base_mode", Context.MODE_PRIVATE).getBoolean("is_base_mode", false);
            Log.e("BaseMode_TAG", "isBaseMode: " + baseMode);
            return baseMode;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{context})).booleanValue();
    }

    public static void setBaseMode(Context context, boolean baseMode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "5")) {
            // commit writes synchronously, so callers that restart right afterwards, such as the
            // privacy-agreement path, see the new value.
            context.getSharedPreferences("privacy_base_mode", Context.MODE_PRIVATE).edit().putBoolean("is_base_mode", baseMode).commit();
        } else {
            iSurgeon.surgeon$dispatch("5", new Object[]{context, Boolean.valueOf(baseMode)});
        }
    }

    public static void startBaseModeActivity(Context context, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "1")) {
            Intent intent = new Intent(context, BaseModeActivity.class);
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
                // The launch extras held by ActivityInstanceCallback are cleared only when a
                // bundle is being forwarded.
                ActivityInstanceCallback.getInstance().clearLaunchExtras(null);
            }
            context.startActivity(intent);
            return;
        }
        iSurgeon.surgeon$dispatch("1", new Object[]{context, bundle});
    }

    public static void startRestartActivity(Context context, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "2")) {
            Intent intent = new Intent(context, RestartActivity.class);
            // Adding CLEAR_TASK to NEW_TASK removes the activities already in the target task, so
            // the base-mode screen does not remain under RestartActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            return;
        }
        iSurgeon.surgeon$dispatch("2", new Object[]{context, bundle});
    }


}
