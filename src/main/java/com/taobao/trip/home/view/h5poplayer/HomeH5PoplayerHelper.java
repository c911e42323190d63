/*
 * Singleton that gathers timing marks and resource summaries for one home H5 pop display and
 * commits them as a tracking event, plus static helpers that request the pop section and track
 * leaving home. The durations in commitMetrics assume the marks come in the order page enter,
 * request start, request end, render end. reset then clears them for the next display.
 * poplayerMode and leavingHome are shared static state read by other classes.
 */
package com.taobao.trip.home.view.h5poplayer;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

import app.util.StringBuilderFactory2;

public class HomeH5PoplayerHelper {
    /**
     * Mode 2 makes HomeH5PoplayerController pre-render the pop layer before adding items.
     */
    public static int poplayerMode = 1;
    public static boolean enabled = true;
    /**
     * True until the first reset, so only metrics committed before then report a cold start.
     */
    public boolean coldStart = true;
    public long pageEnterTime = 0;
    public long mtopStartTime = 0;
    public long mtopEndTime = 0;
    public long renderEndTime = 0;
    public boolean stashHit = false;
    /**
     * Summaries added by addResource; reset replaces the array rather than clearing it.
     */
    public JSONArray resources = new JSONArray();
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set only while the home activity stops as the top page; any start, or a stop when another
     * page is on top, clears it.
     */
    public static boolean leavingHome = false;

    public static void requestH5Poplayer(Context context, HomeDataCenterCallBack<JimHomePageModel> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{context, callback});
            return;
        }
        // The request body names a single section, "s_vertical_homepage_h5_poplayer", under
        // "_omega_req_section", and the data center reports the result through callback.
        JSONObject verticalParams = new JSONObject();
        JSONArray requestSections = new JSONArray();
        requestSections.add("s_vertical_homepage_h5_poplayer");
        verticalParams.put("_omega_req_section", (Object) requestSections);
        UniApi.getLogger().d("HomeH5Poplayer", StringBuilderFactory2.newBuilder("back net updateH5Pop:").append(System.currentTimeMillis()).toString());
        HomeDataCenter.requestData(9, TriggerType.PARTIAL_REFRESH, context, verticalParams, callback);
    }

    public static HomeH5PoplayerHelper getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (HomeH5PoplayerHelper) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The Holder class is initialised on first access, so the instance is created lazily and
        // once per class loader.
        return Holder.instance;
    }

    public static void updateHomeState(Activity homeActivity, boolean isStart) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{homeActivity, Boolean.valueOf(isStart)});
            return;
        }
        if (!isStart && RunningPageStack.getTopActivity() == homeActivity) {
            leavingHome = true;
        } else {
            leavingHome = false;
        }
    }

    public static void commitHomeBack() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[0]);
            return;
        }
        UniApi.getUserTracker().trackCommitEvent("home_back_commit", null, null);
    }

    public static void commitStashEvent() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[0]);
            return;
        }
        UniApi.getUserTracker().trackCommitEvent("home_h5_poplayer_stash_commit", null, null);
    }

    public void markMtopEnd() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
        } else {
            this.mtopEndTime = System.currentTimeMillis();
        }
    }

    public void markMtopStart() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            this.mtopStartTime = System.currentTimeMillis();
        }
    }

    public void markPageEnter() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            this.pageEnterTime = System.currentTimeMillis();
        }
    }

    public void addResource(JSONObject resource, boolean ssr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, resource, Boolean.valueOf(ssr)});
            return;
        }
        if (resource != null) {
            // Serialising and reparsing gives a separate copy, so removing keys here leaves the
            // caller's resource intact.
            JSONObject newJson = JSON.parseObject(resource.toJSONString());
            // The large "data", "commonStyle" and "moduleConfig" parts are dropped, and only the
            // remaining keys plus ssrHit go into the metrics.
            newJson.remove("data");
            newJson.remove("commonStyle");
            newJson.remove("moduleConfig");
            newJson.put("ssrHit", (Object) Boolean.valueOf(ssr));
            // resources is public and could have been set to null, so it is recreated before
            // adding.
            if (this.resources == null) {
                this.resources = new JSONArray();
            }
            this.resources.add(newJson);
        }
    }

    public void markRenderEnd() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            this.renderEndTime = System.currentTimeMillis();
        }
    }

    public void setStashHit(boolean stashHit) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, Boolean.valueOf(stashHit)});
        } else {
            this.stashHit = stashHit;
        }
    }

    public void reset() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // After any reset, coldStart stays false for the life of this instance.
        this.coldStart = false;
        this.pageEnterTime = 0L;
        this.mtopStartTime = 0L;
        this.mtopEndTime = 0L;
        this.renderEndTime = 0L;
        this.stashHit = false;
        this.resources = new JSONArray();
    }

    public void commitMetrics() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("coldStart", String.valueOf(this.coldStart));
        args.put("stashHit", String.valueOf(this.stashHit));
        JSONArray jSONArray = this.resources;
        if (jSONArray != null) {
            args.put("resource", jSONArray.toJSONString());
        }
        // Each duration is clamped at zero; for example, enter 1000, start 1200, end 1700 and
        // render 1900 give 500, 200, 700 and 200, while an unset end of 0 gives 0 rather than a
        // negative value.
        long mtopDuration = Math.max(this.mtopEndTime - this.mtopStartTime, 0L);
        long pageEnter2MtopStartDuration = Math.max(this.mtopStartTime - this.pageEnterTime, 0L);
        long pageEnter2MtopEndDuration = Math.max(this.mtopEndTime - this.pageEnterTime, 0L);
        long prepareRenderDuration = Math.max(this.renderEndTime - this.mtopEndTime, 0L);
        // A stashed result was not fetched for this show, so network timings are zeroed
        if (this.stashHit) {
            mtopDuration = 0;
            pageEnter2MtopStartDuration = 0;
            pageEnter2MtopEndDuration = 0;
        }
        args.put("mtop_duration", String.valueOf(mtopDuration));
        args.put("page_enter_2_mtop_start", String.valueOf(pageEnter2MtopStartDuration));
        args.put("page_enter_2_mtop_end", String.valueOf(pageEnter2MtopEndDuration));
        args.put("prepare_render", String.valueOf(prepareRenderDuration));
        // The total is enter-to-end plus prepare, 900 in the example above; on a stash hit
        // enter-to-end is zeroed, so the total equals prepare_render alone.
        args.put("duration", String.valueOf(pageEnter2MtopEndDuration + prepareRenderDuration));
        UniApi.getUserTracker().trackCommitEvent("home_h5_poplayer_commit", null, args);
    }

    private static class Holder {
        private static HomeH5PoplayerHelper instance = new HomeH5PoplayerHelper();
    }

    private HomeH5PoplayerHelper() {
    }
}
