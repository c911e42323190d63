// Stand-in for com.anythink.core.api.ATSDK of the TopOn (AnyThink) ad SDK (not served): keeps the SDK-wide switches it is given and hands them back.
package com.anythink.core.api;

import com.anythink.core.common.callback.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATSDK {
    private static volatile boolean networkLogDebug;
    private static final Map<String, List<String>> forbiddenNetworks = new HashMap<>();

    /** setNetworkLogDebug */
    public static void g(boolean debug) { networkLogDebug = debug; }

    /** isNetworkLogDebug */
    public static boolean c() { return networkLogDebug; }

    /** The personalized-ads status last set (0 until one is set). */
    public static int a() { return t.O().personalizedStatus(); }

    /** Networks not to use for a placement. */
    public static void e(String placementId, List<String> networkFirmIds) {
        synchronized (forbiddenNetworks) {
            forbiddenNetworks.put(placementId, networkFirmIds != null ? new ArrayList<>(networkFirmIds) : new ArrayList<>());
        }
    }
}
