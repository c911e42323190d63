/*
 * Converts a JSON array of tracking entries into AlimamaTrackingBean objects, taking url and sdk
 * from each entry.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaTrackingBean;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class HomeBusinessExchangeUtils {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    private static transient ISurgeon $surgeonFlag;

    public static List<AlimamaTrackingBean> convertTrackingBeans(JSONArray jsonArray) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List<AlimamaTrackingBean>) surgeon.surgeon$dispatch("1", new Object[]{jsonArray});
        }
        // Null or empty input gives null, whereas an array whose entries are all null or empty
        // gives an empty list.
        if (jsonArray == null || jsonArray.isEmpty()) {
            return null;
        }
        List<AlimamaTrackingBean> models = new ArrayList<>();
        for (int index = 0; index < jsonArray.size(); index++) {
            try {
                AlimamaTrackingBean trackingBean = new AlimamaTrackingBean();
                JSONObject object = jsonArray.getJSONObject(index);
                // Null or empty entries are skipped. An entry that throws while being read is
                // logged, and the loop moves on to the next index.
                if (object == null || object.isEmpty()) {
                    continue;
                }
                trackingBean.setUrl(object.getString("url"));
                // getIntValue gives 0 when "sdk" is missing.
                trackingBean.setSdk(object.getIntValue("sdk"));
                models.add(trackingBean);
            } catch (Exception e) {
                UniApi.c().e("HomeBusinessExchangeUtils", e);
            }
        }
        return models;
    }
}
