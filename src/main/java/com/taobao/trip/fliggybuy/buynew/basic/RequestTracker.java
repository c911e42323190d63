/*
 * Measures how long three order requests take by pairing a start mark with a later tracking call.
 * Each markXStart stores the current time under the request name. The matching trackX adds the API
 * name from the activity's presenter and hands off to trackRequest, which turns the elapsed time
 * into delay, netCost and network fields and commits them as an event named after the request. A
 * mark must come before its track call, and one track call consumes it. Every method first asks
 * InstrumentAPI whether its string id is patched; if so, it dispatches there and skips its own
 * body.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.utils.NetType;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyUserExperienceTracker;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class RequestTracker {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Single shared instance created eagerly at class load; getInstance returns it unless the hook
     * with id "1" supplies another.
     */
    private static final RequestTracker instance = new RequestTracker();
    /**
     * Start time in epoch milliseconds per request name ("buildOrder", "adjustOrder",
     * "createOrder"). An entry lives from its mark call until trackRequest removes it. A second
     * mark before tracking overwrites the earlier time.
     */
    private Map<String, Long> startTimes = new HashMap();

    public static RequestTracker getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RequestTracker) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return instance;
    }

    public void markBuildOrderStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        this.startTimes.put("buildOrder", Long.valueOf(System.currentTimeMillis()));
    }

    public void trackAdjustOrder(Map<String, String> params, ZenvelixBuyNewActivity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, params, activity});
            return;
        }
        // Adds "api" only when the presenter, the API setting and the adjust-order API are all
        // non-null; otherwise the event goes out without it. activity itself is dereferenced here,
        // so it must not be null.
        if (!(activity.getPresenter() == null || activity.getPresenter().getApiSetting() == null || activity.getPresenter().getApiSetting().getAdjustOrderApi() == null)) {
            params.put("api", activity.getPresenter().getApiSetting().getAdjustOrderApi().getApiName());
        }
        trackRequest("adjustOrder", params, activity);
    }

    public void trackCreateOrder(Map<String, String> params, ZenvelixBuyNewActivity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, params, activity});
        } else if (activity != null) {
            if (!(activity.getPresenter() == null || activity.getPresenter().getApiSetting() == null || activity.getPresenter().getApiSetting().getCreateOrderApi() == null)) {
                params.put("api", activity.getPresenter().getApiSetting().getCreateOrderApi().getApiName());
            }
            trackRequest("createOrder", params, activity);
        }
    }

    public void markCreateOrderStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        this.startTimes.put("createOrder", Long.valueOf(System.currentTimeMillis()));
    }

    public void trackBuildOrder(Map<String, String> params, ZenvelixBuyNewActivity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, params, activity});
            return;
        }
        if (!(activity.getPresenter() == null || activity.getPresenter().getApiSetting() == null || activity.getPresenter().getApiSetting().getBuildOrderApi() == null)) {
            params.put("api", activity.getPresenter().getApiSetting().getBuildOrderApi().getApiName());
        }
        trackRequest("buildOrder", params, activity);
    }

    public void markAdjustOrderStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        this.startTimes.put("adjustOrder", Long.valueOf(System.currentTimeMillis()));
    }

    private void trackRequest(String gmKey, Map<String, String> params, ZenvelixBuyNewActivity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, gmKey, params, activity});
            return;
        }
        try {
            // Without a start mark nothing is recorded, so a track call with no mark, or a second
            // one after a single mark, sends no event.
            if (this.startTimes.containsKey(gmKey)) {
                long requestTimestamp = this.startTimes.get(gmKey).longValue();
                // Removing the mark here makes each start time count toward exactly one event,
                // even if a later step throws.
                this.startTimes.remove(gmKey);
                long delay = System.currentTimeMillis() - requestTimestamp;
                String rt = params.get("s-rt");
                if (!TextUtils.isEmpty(rt)) {
                    try {
                        // netCost is the client-measured delay minus the server time s-rt; e.g.
                        // delay 350 ms and s-rt "120" give netCost 230. A non-numeric s-rt is
                        // logged and netCost is left out, while the rest of the event is still
                        // sent.
                        params.put("netCost", String.valueOf(delay - Long.parseLong(rt)));
                    } catch (Exception e) {
                        UniApi.getLogger().e("RequestTracker", "parse rt error", e);
                    }
                }
                params.put("biz_type", activity.biz);
                // The active network type maps 1 (Wi-Fi in ConnectivityManager) to WIFI and 0
                // (mobile) to 23G. No active network, or any other type, stays UNKNOW.
                NetworkInfo info = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();
                NetType netType = NetType.NET_TYPE_UNKNOW;
                if (info == null) {
                    netType = NetType.NET_TYPE_UNKNOW;
                } else {
                    int type = info.getType();
                    if (type != 0) {
                        if (type == 1) {
                            netType = NetType.NET_TYPE_WIFI;
                        }
                    } else {
                        netType = NetType.NET_TYPE_23G;
                    }
                }
                params.put("network", netType.getDesc());
                params.put("delay", String.valueOf(delay));
                // request_time is the original start mark in epoch milliseconds, not the
                // completion time.
                params.put("request_time", String.valueOf(requestTimestamp));
                ZenvelixBuyUserExperienceTracker.appendFptBizArgs(params);
                UniApi.getUserTracker().trackCommitEvent(gmKey, null, params);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
