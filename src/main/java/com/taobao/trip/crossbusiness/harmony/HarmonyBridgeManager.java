// Stand-in for the bridge into the HarmonyOS host (service center, service cards and abilities),
// which an Android build does not have: the bridge reports itself unavailable, so the DAI
// broadcast receiver drops its actions, and the host-only calls do nothing.
package com.taobao.trip.crossbusiness.harmony;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class HarmonyBridgeManager {

    private static final String TAG = "HarmonyBridgeManager";

    /** False: no HarmonyOS host is present. */
    public static boolean isAvailable() {
        return false;
    }

    /** Starts the component pkg/cls with the params, as an intent; an empty name does nothing. */
    public static void openPage(String pkg, String cls, String params) {
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(cls)) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("params", params);
        try {
            StaticContext.context().startActivity(intent);
        } catch (Exception e) {
            UniApi.getLogger().w(TAG, "cannot open " + pkg + "/" + cls + ": " + e.getMessage());
        }
    }

    public static void openServiceCenter() {
        UniApi.getLogger().w(TAG, "no HarmonyOS service center");
    }

    public static void openRecentlyCardList() {
        UniApi.getLogger().w(TAG, "no HarmonyOS service cards");
    }

    public static void openCardSelector(String params, String module, String pkg, String cls) {
        UniApi.getLogger().w(TAG, "no HarmonyOS card selector for " + module);
    }
}
