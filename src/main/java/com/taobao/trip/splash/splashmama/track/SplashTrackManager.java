/*
 * Fires exposure and click tracking URLs over HTTP. fireTrackingUrls filters the list and hands
 * each usable URL to SplashRunnableManager.executeWorker as its own Runnable, which calls
 * sendTrackingRequest. That method builds a DegradableNetwork request and reports success only for
 * status 200. Outcomes are logged but never returned to fireTrackingUrls.
 */
package com.taobao.trip.splash.splashmama.track;

import android.content.Context;
import android.text.TextUtils;

import anetwork.channel.Request;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.splashmama.base.SplashRunnableManager;
import com.taobao.trip.splash.splashmama.model.SplashItem2.SeatBean.BidsBean.MonitorBean.TrackingBean;

import app.util.DebugLogWithLogger;
import app.util.ErrorLogWithLogger;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class SplashTrackManager {
    private static transient ISurgeon $surgeonFlag;

    /**
     * @param context     上下文
     * @param trackingUrl 曝光或点击链接
     * @return 返回码为 200 时为 true
     */
    static boolean sendTrackingRequest(SplashTrackManager manager, Context context, String trackingUrl) {
        // With key "2" supported, the dispatched Boolean replaces the whole request.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{manager, context, trackingUrl})).booleanValue();
        }
        // A null context cannot build a DegradableNetwork, so the URL is logged as an error and
        // false is returned without sending.
        if (context == null) {
            ErrorLogWithLogger.logErrorWith("context is null -> ", trackingUrl, UniApi.getLogger(), "SplashTrackManager");
            return false;
        } else {
            try {
                DegradableNetwork degradableNetwork = new DegradableNetwork(context);
                Request request = new RequestImpl(trackingUrl);
                request.setFollowRedirects(true);
                request.setConnectTimeout(5000);
                request.setReadTimeout(6000);
                // Any status other than 200, such as 204 or a 404 reached after following
                // redirects, falls through to the "fail:" debug log and returns false.
                if (degradableNetwork.syncSend(request, context).getStatusCode() == 200) {
                    return true;
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("SplashTrackManager", trackingUrl, e);
            }
            DebugLogWithLogger.logDebugWith("fail:", trackingUrl, UniApi.getLogger(), "SplashTrackManager");
            return false;
        }
    }

    public void fireTrackingUrls(final Context context, List<TrackingBean> trackingList) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, trackingList});
            return;
        }
        // A null or empty list is logged and nothing is sent.
        if (trackingList == null || trackingList.isEmpty()) {
            UniApi.getLogger().e("SplashTrackManager", "tacking is null");
            return;
        }
        for (final TrackingBean trackingBean : trackingList) {
            // Null beans and beans with a null or empty URL are skipped silently; each of the
            // others gets its own Runnable, and the boolean from sendTrackingRequest is discarded.
            if (trackingBean != null && !TextUtils.isEmpty(trackingBean.getUrl())) {
                SplashRunnableManager.executeWorker(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        sendTrackingRequest(SplashTrackManager.this, context, trackingBean.getUrl());
                    }
                });
            }
        }
    }
}
