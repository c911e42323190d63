/*
 * Reads the fpt value once from UniApi's provider and attaches it to up to three trade requests as
 * an exParams JSON entry. trackFpt is the entry point and addFptParams handles one request at a
 * time, skipping nulls. Any failure in the lookup or the attaching is logged and not rethrown.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.Request;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ZenvelixBuyNewFptTrackHandler {
    private static transient ISurgeon $surgeonFlag;

    public static void trackFpt(Context context, Request request, Request request2, Request request3) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, request, request2, request3});
            return;
        }
        try {
            // The value is fetched only once, so all three requests carry the same value.
            String fpt = UniApi.getFptProvider().getFpt(context, "");
            // The same string is passed as both fpt and fptCore.
            addFptParams(request, fpt, fpt);
            addFptParams(request2, fpt, fpt);
            addFptParams(request3, fpt, fpt);
        } catch (Throwable th) {
            UniApi.getLogger().e("ZenvelixBuyNewFptTrackHandler", th);
        }

    }

    private static void addFptParams(Request request, String fpt, String fptCore) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{request, fpt, fptCore});
            return;
        }
        // A null request is skipped, so callers may pass fewer than three requests.
        if (request != null) {
            HashMap<String, String> map = new HashMap<>();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("fpt", fpt);
            jSONObject.put("fptCore", fptCore);
            // Example: fpt "abc" produces exParams {"fpt":"abc","fptCore":"abc"}.
            map.put("exParams", jSONObject.toJSONString());
            request.b(map);
        }

    }
}
