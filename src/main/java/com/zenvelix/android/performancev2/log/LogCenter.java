/*
 * Each call reads the env adapter from the kit singleton afresh, so nothing is logged or tracked
 * while the kit has none; the two shorter logForUt forms pass null for what they leave out to the
 * four-argument form, which does the work.
 */
package com.zenvelix.android.performancev2.log;

import android.util.Log;

import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.protocol.IEnvAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The kit's logs: a line per event in the debug log, and each stage a task reaches as a tracking
 * event ("zenvelix_performance", stage) with the task's names and the time since an earlier stage.
 */
public class LogCenter {
    private static final String TAG = "PerformanceKit";

    public static void log(String event, String biz, String keyId, String msg) {
        IEnvAdapter envAdapter = PerformanceKit.getInstance().getEnvAdapter();
        if (envAdapter != null && envAdapter.isDebug()) {
            Log.d(TAG, event + " biz=" + biz + " keyId=" + keyId + " " + msg);
        }
    }

    public static void logForUt(String stage, PContext context) {
        logForUt(stage, null, context, null);
    }

    public static void logForUt(String stage, String fromStage, PContext context) {
        logForUt(stage, fromStage, context, null);
    }

    public static void logForUt(String stage, String fromStage, PContext context, Map<String, String> extra) {
        // A null context returns at once, so no stage is recorded and no event is sent.
        if (context == null) {
            return;
        }
        // The stage time is recorded before the adapter check, so a later stage can still measure
        // from it even when this event is never sent.
        long cost = context.markStage(stage, fromStage);
        IEnvAdapter envAdapter = PerformanceKit.getInstance().getEnvAdapter();
        if (envAdapter == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        // These go in after extra, so they replace any extra entries under the same keys.
        args.put("biz", context.getBiz());
        args.put("scene", context.getScene());
        args.put("keyId", context.getKeyId());
        args.put("uniqueId", context.getUniqueId());
        // cost is -1 when fromStage is null or was never marked, so logForUt("done", context)
        // sends no cost.
        if (cost >= 0) {
            args.put("cost", String.valueOf(cost));
        }
        envAdapter.trackCustomEvent("zenvelix_performance", stage, args);
    }
}
