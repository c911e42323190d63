/*
 * Builds analytics parameter maps for gateway events and sends each one through trackGateway,
 * which passes it to trackOriginalCommitEvent only while DataGateway reports the gateway open. The
 * trackSourceFlow overloads add URL-related keys and hand their map to trackAfcFlow. trackAfcFlow
 * adds shared launch and channel fields and sends the map as afc_flow_track. The other public
 * methods build their own maps and call trackGateway directly. Every method first asks
 * InstrumentAPI whether the surgeon object supports that method's key; if so, the call and its
 * arguments go to that object and the body is skipped.
 */
package com.zenvelix.android.datagateway.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.datagateway.DataGateway;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class GatewayTrackUtils {
    /**
     * Each method reads this into a local once, so the support check and the dispatch use the same
     * reference.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Every event built in this class ends up here. While the gateway is closed the event is
     * dropped without notice.
     */
    public static void trackGateway(String arg, Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{arg, params});
            return;
        }
        if (DataGateway.getInstance().isOpen()) {
            UniApi.g().trackOriginalCommitEvent("UT", 1013, arg, null, null, params);
        }
    }

    /**
     * Always reports launchType COLD, unlike trackAfcFlow and trackAppLink, which choose HOT or
     * COLD from isWarmLaunch.
     */
    public static void trackInitGateway() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("launchType", "COLD");
        // Current epoch milliseconds as a decimal string, because every value in the map is a
        // String.
        params.put("action_ts", System.currentTimeMillis() + "");
        params.put("firstAppLaunch", DataGateway.getInstance().isFirstAppLaunch() ? "true" : "false");
        trackGateway("alibc_flowCustoms_init", params);
    }

    /**
     * The three trackSourceFlow overloads differ only in which URL keys they add. A null argument
     * is still put into the HashMap as a null value and sent on.
     */
    public static void trackSourceFlow(String h5LaunchTs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{h5LaunchTs});
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("h5_launch_ts", h5LaunchTs);
            trackAfcFlow(params);
        }
    }

    public static void trackSourceFlow(String h5LaunchTs, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{h5LaunchTs, url});
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("h5_launch_ts", h5LaunchTs);
            params.put("url", url);
            trackAfcFlow(params);
        }
    }

    public static void trackSourceFlow(String h5LaunchTs, String targetUrl, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{h5LaunchTs, targetUrl, url});
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("h5_launch_ts", h5LaunchTs);
        params.put("targetUrl", targetUrl);
        params.put("url", url);
        trackAfcFlow(params);
    }

    /**
     * Reads the value stored under ttid_key_original, with an empty string as the default. It
     * becomes channelId in the flow and applink events.
     */
    private static String getOriginalTtid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        return FSharedPreferences.a().getString("ttid_key_original", "");
    }

    /**
     * Writes the shared fields into the caller's own map rather than a copy, so a caller key with
     * the same name, such as action_ts, is replaced. The callers here only supply h5_launch_ts,
     * targetUrl and url.
     */
    private static void trackAfcFlow(Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{params});
            return;
        }
        params.put("action_ts", System.currentTimeMillis() + "");
        params.put("utdid", UniApi.b().getUtdid());
        params.put("launchType", DataGateway.getInstance().isWarmLaunch() ? "HOT" : "COLD");
        params.put("firstAppLaunch", DataGateway.getInstance().isFirstAppLaunch() ? "true" : "false");
        params.put("channelId", getOriginalTtid());
        params.put("ttid", UniApi.b().getTtid());
        trackGateway("afc_flow_track", params);
    }

    /**
     * Builds the same launch fields as trackAfcFlow, but without ttid or h5_launch_ts and without
     * going through trackAfcFlow.
     */
    public static void trackAppLink(String targetUrl, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{targetUrl, url});
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action_ts", System.currentTimeMillis() + "");
        params.put("utdid", UniApi.b().getUtdid());
        params.put("launchType", DataGateway.getInstance().isWarmLaunch() ? "HOT" : "COLD");
        params.put("firstAppLaunch", DataGateway.getInstance().isFirstAppLaunch() ? "true" : "false");
        params.put("targetUrl", targetUrl);
        params.put("url", url);
        params.put("channelId", getOriginalTtid());
        trackGateway("applink_gateway", params);
    }

    /**
     * Uses the same afc_flow_remote_router event name as trackRemoteRouterFail. The two differ
     * only in their keys: awakeUrl and restoreUrl here, errorMsg there.
     */
    public static void trackRemoteRouter(String awakeUrl, String restoreUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{awakeUrl, restoreUrl});
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action_ts", System.currentTimeMillis() + "");
        params.put("utdid", UniApi.b().getUtdid());
        params.put("awakeUrl", awakeUrl);
        params.put("restoreUrl", restoreUrl);
        trackGateway("afc_flow_remote_router", params);
    }

    public static void trackRemoteRouterFail(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{msg});
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action_ts", System.currentTimeMillis() + "");
        params.put("utdid", UniApi.b().getUtdid());
        params.put("errorMsg", msg);
        trackGateway("afc_flow_remote_router", params);
    }
}
