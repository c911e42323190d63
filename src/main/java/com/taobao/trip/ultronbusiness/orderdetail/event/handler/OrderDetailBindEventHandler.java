/*
 * Reports an exposure for a bound DinamicX view before the base bind handling runs. Positional
 * event arguments supply an spm tag, an optional label and optional extra parameters. These are
 * turned into an spm string and a parameter map, logged, and passed to UniApi.g().trackExposure
 * together with the native view.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.handler;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.event.DXFbindEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import app.util.StringJoiner;
import app.util.StringPair;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * 绑定事件的handler
 */
public class OrderDetailBindEventHandler extends DXFbindEventHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When the static ISurgeon hook supports id "1", the whole call goes to the hook and
        // neither tracking nor super.handleEvent runs.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, event, args, context});
            return;
        }
        // With a null context or args, tracking is skipped, but super.handleEvent below still
        // runs.
        if (!(context == null || args == null)) {
            View nativeView = context.getNativeView();
            String label = "";
            String spmTag = (args.length <= 0 || !(args[0] instanceof String)) ? "" : (String) args[0];
            if (args.length > 1 && (args[1] instanceof String)) {
                label = (String) args[1];
            }
            // A missing or empty args[1] makes the label fall back to the spm tag; the label is
            // only used in the log line.
            if (TextUtils.isEmpty(label)) {
                label = spmTag;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            // Values from an args[2] JSONObject are copied in as strings; a key named "spm" is
            // overwritten by the put below.
            if (args.length > 2 && (args[2] instanceof JSONObject)) {
                JSONObject jSONObject = (JSONObject) args[2];
                for (String key : jSONObject.keySet()) {
                    hashMap.put(key, jSONObject.getString(key));
                }
            }
            // a full four-part spm is used as is, otherwise the page prefix is added
            String[] spmParts = spmTag.split("\\.");
            // For example, "a.b.c.d" stays unchanged, while "d1.2" becomes "181.7437956.d1.2", and
            // an empty tag becomes just "181.7437956.".
            String spm = (spmParts != null && spmParts.length == 4) ? spmTag : StringPair.concatPair("181.7437956.", spmTag);
            hashMap.put("spm", spm);
            UniApi.c().w("OrderDetailBindEventHandler", StringJoiner.joinFour("setExposureTag ", spmTag, " ", label));
            UniApi.g().trackExposure(spm, nativeView, hashMap);
        }
        super.handleEvent(event, args, context);
    }
}
