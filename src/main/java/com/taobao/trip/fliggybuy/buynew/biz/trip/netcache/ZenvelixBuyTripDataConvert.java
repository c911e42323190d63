/*
 * Stores a trip buy page's network response in the page cache instead of returning parsed data.
 * Only an MtopResponse whose data JSON parses to a non-empty object is cached, wrapped as {"data":
 * ...} under the bundle's bizType and primaryKey.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.data.parse.IDataConvert;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class ZenvelixBuyTripDataConvert implements IDataConvert {

    private static transient ISurgeon $surgeonFlag;

    public ZenvelixBuyTripDataConvert() {
    }

    @Override // com.zenvelix.android.performance.data.parse.IDataConvert
    public HashMap<String, Object> covert(Object response, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (HashMap) iSurgeon.surgeon$dispatch("1", new Object[]{this, response, bundle});
        }
        try {
            // Outside the hook path the method returns null on every branch, so the cache write is
            // its only effect; other response types are ignored.
            if (response instanceof MtopResponse) {
                JSONObject parseObject = JSON.parseObject(((MtopResponse) response).getDataJsonObject().toString());
                if (parseObject != null) {
                    if (parseObject.size() > 0) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("data", parseObject);
                        TripNetCacheUtils.putPageCache(bundle.getString("bizType"), bundle.getString("primaryKey"), jSONObject);
                    }
                } else {
                    return null;
                }
            }
        } catch (Throwable th) {
            // Any failure while parsing or caching is logged with the whole response serialized to
            // JSON.
            UniApi.c().e("ZenvelixBuyTripDataConvert", JSON.toJSONString(response));
        }
        return null;
    }
}
