/*
 * Receives a broadcast carrying a serializable map, takes its action and params strings and
 * forwards them to MnnActionHandler.dispatch, but only while HarmonyBridgeManager reports that it
 * is available.
 */
package com.taobao.trip.crossbusiness.harmony;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;

public class MnnBroadcastReceiverForHarmony extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!HarmonyBridgeManager.isAvailable()) {
            return;
        }
        HashMap<String, Object> output = (HashMap<String, Object>) intent.getSerializableExtra("com.tmall.android.dai.intent.extra.OUTPUT_DATA");
        if (output != null) {
            String action = "";
            String params = "";
            // The instanceof checks cover missing or non-string values, which leave the empty
            // defaults in place.
            if (output.get("action") instanceof String) {
                action = (String) output.get("action");
            }
            if (output.get("params") instanceof String) {
                params = (String) output.get("params");
            }
            // A tracking event is sent only for a non-empty action, with params stored as a quoted
            // JSON string; dispatch runs either way and ignores an empty action.
            if (!TextUtils.isEmpty(action)){
                HashMap<String, String> map = SingleEntryMapFactory.newSingleMap("action", action);
                map.put("params", JSON.toJSONString(params));
                UniApi.getUserTracker().trackCommitEvent("DAI_call_harmony", null, map);
            }
            MnnActionHandler.dispatch(action, params);
        }
    }
}
