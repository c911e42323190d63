/*
 * Sends ad-monitoring tracking URLs and records the outcome of each. Every bean with a non-empty
 * URL becomes its own Runnable, handed to AlimamaRunnableManager.runOnMonitorThread. That Runnable
 * makes a synchronous request and commits one AdMonitorTrack event with the URL, bizType and
 * whether the status was 200. The two-argument overload sends no bizType.
 */
package com.taobao.trip.commonbusiness.alimama;

import android.content.Context;
import android.text.TextUtils;

import anetwork.channel.Network;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.taobao.trip.commonbusiness.alimama.base.AlimamaRunnableManager;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaTrackingBean;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

/**
 * 埋点
 */
public class AlimamaTrackUtils {
    private static final String TAG = "AlimamaTrackUtils";

    public static void sendTracking(final Context context,List<AlimamaTrackingBean> tracking){
        // A null bizType is passed on and stored as the bizType property of each event.
        sendTracking(context, tracking,null);
    }

    public static void sendTracking(final Context context,List<AlimamaTrackingBean> tracking,final String bizType){
        // A null or empty list is logged and nothing is sent or tracked.
        if (null==tracking||tracking.isEmpty()){
            UniApi.getLogger().e(TAG,"tacking is null");
            return;
        }
        for (final AlimamaTrackingBean bean:tracking) {
            // Null beans and beans whose URL is empty are skipped without logging.
            if (null!=bean&&!TextUtils.isEmpty(bean.getUrl())){
                AlimamaRunnableManager.runOnMonitorThread(new Runnable() {
                    @Override
                    public void run() {
                        String url = bean.getUrl();
                        boolean success = false;
                        // With no context the URL is only logged; no request is made and no event
                        // is committed.
                        if (context == null) {
                            UniApi.getLogger().e(TAG, "context is null -> " + url);
                        } else {
                            try {
                                Network network = new DegradableNetwork(context);
                                anetwork.channel.Request request = new RequestImpl(url);
                                // Redirects are followed, so the status checked is that of the
                                // final response; connect timeout is 5 s and read timeout 6 s.
                                request.setFollowRedirects(true);
                                request.setConnectTimeout(5000);
                                request.setReadTimeout(6000);
                                Response response = network.syncSend(request, context);
                                int code = response.getStatusCode();
                                // Only exactly 200 counts as success, so 204 or any other code is
                                // reported as a failure.
                                success = (code == 200);
                                if(success) {
                                    trackAdMonitor(url, bizType, success);
                                    // Returning here skips the failure log and the second
                                    // trackAdMonitor call, so each URL is reported once.
                                    return;
                                }
                            } catch (Throwable e) {
                                UniApi.getLogger().e(TAG,url, e);
                            }
                            // Reached for a non-200 status or after an exception; success is still
                            // false in both cases.
                            UniApi.getLogger().d(TAG, "fail:" + url);
                            trackAdMonitor(url, bizType, success);

                        }
                    }
                });
            }
        }
    }

    private static void trackAdMonitor(String url, String bizType, boolean success) {
        // Tracker errors are caught and logged as warnings so they never escape the Runnable.
        try {
            HashMap<String, String> props = new HashMap<String, String>(3);
            props.put("url", url);
            props.put("bizType", bizType);
            props.put("success", String.valueOf(success));
            UniApi.getUserTracker().trackCommitEvent("AdMonitorTrack", null, props);
        } catch (Throwable e) {
            UniApi.getLogger().w("AlimamaTrackUtils",e);
        }
    }
}
