/*
 * Turns the "share_data" param of a fusion message into a Bundle and builds the share apps from it
 * through ShareServiceHelper. It then requests share parameters over the network. When that
 * request finishes, it stores the returned middle URL and sets the response to JSON listing each
 * app's share type. If the data cannot be parsed, the error is logged and no request or response
 * is made.
 */
package com.taobao.trip.share.service;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.base.TripShareConfigCenter;
import com.taobao.trip.share.netrequest.ShareParamsNet;
import com.taobao.trip.share.ui.shareapp_new.NewShareApp;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.List;

/**
 * Builds the share channels from the "share_data" param (optionally limited by "channels")
 * and answers with their ids once the share params are loaded.
 */
public class SharePreloadActor extends FusionActor {

    private static transient ISurgeon $surgeonFlag;


    @Override
    public boolean processFusionMessage(final FusionMessage request) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, request});
        }
        AppMonitor.Counter.commit("share", "SharePreloadActor", 1);
        UniApi.getLogger().d("SharePreloadActor", request.getParamsForJsonString());
        List<NewShareApp> apps;
        Bundle args = null;
        // Dispatch index "2" can supply the Bundle in place of the parsing below.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            args = (Bundle) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, request});
        } else {
            try {
                Object shareDataObject = request.getParam("share_data");
                // A String is parsed directly; any other object, such as a JSON map from the
                // caller, is first serialized with fastjson, so parseShareBundle always receives
                // text.
                if (shareDataObject instanceof String) {
                    args = ShareUtils.parseShareBundle(shareDataObject.toString());
                } else {
                    args = ShareUtils.parseShareBundle(JSON.toJSONString(shareDataObject));
                }
            } catch (Exception e) {
                UniApi.getLogger().e("SharePreloadActor", e.getMessage(), e);
            }
        }
        if (args != null) {
            // apps is the helper's shared list. The callback therefore reports whatever that list
            // holds when the reply arrives, not a snapshot taken here.
            apps = ShareServiceHelper.getInstance().loadShareApps(args);
            ShareParamsNet.request(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFinish(FusionMessage message) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                        return;
                    }
                    Object objectParams = message.getResponseData();
                    // The middle URL is updated only when the reply is a ShareParamsBean, but the
                    // channel list is sent either way. For example, apps with share types "a" and
                    // "b" give {"channels":["a","b"]}.
                    if (objectParams instanceof ShareParamsNet.ShareParamsBean) {
                        ShareParamsNet.ShareParamsBean responseData = (ShareParamsNet.ShareParamsBean) objectParams;
                        TripShareConfigCenter.getInstance().setMiddleUrl(responseData.middleUrl);
                    }
                    JSONArray array = new JSONArray();
                    for (NewShareApp app : apps) {
                        array.add(app.getShareType());
                    }
                    JSONObject result = new JSONObject();
                    result.put("channels", array);
                    request.setResponseData(result.toJSONString());
                }
            });
        }
        // Returns false at once; the response is set later, in onFinish.
        return false;
    }
}
