/*
 * Sends a click tracking call through ZenvelixBuyNewActivity for a component that has an spmC
 * field. Every component field goes into the tracking arguments as a string. When the event has at
 * least two extraParams, the second-to-last is the scm value and the last is a JSON string. That
 * JSON is merged with the linked tracking params and sent as bizArgs.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import java.util.HashMap;

/**
 * Sends a click tracking event for the component, using its spmC. Events are skipped when the
 * component has no spmC or the page is not a ZenvelixBuyNewActivity.
 */
public class SendInsClickLogSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag = null;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        JSONObject jSONObject;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        try {
            // A missing component, missing fields or no spmC key ends the method without tracking
            // anything.
            if (this.mComponent != null && (jSONObject = this.mComponent.getFields()) != null && jSONObject.containsKey("spmC")) {
                String string = jSONObject.getString("spmC");
                Activity context = this.mPresenter.getContext();
                if (context instanceof ZenvelixBuyNewActivity) {
                    ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Every field is copied, spmC included. fastjson's getString gives nested
                    // objects as JSON text.
                    for (String key : jSONObject.keySet()) {
                        hashMap.put(key, jSONObject.getString(key));
                    }
                    String scmInfo = "";
                    Object[] objArr = (Object[]) tradeEvent.getParam("extraParams");
                    // Only the last two entries are read. For example, [a, "scm1", "{\"k\":1}"]
                    // gives scmInfo "scm1" and bizArgs {"k":1} plus the linked params; with
                    // putAll, a linked param replaces a key of the same name.
                    if (objArr != null && objArr.length > 1) {
                        scmInfo = (String) objArr[objArr.length - 2];
                        JSONObject parseObject = JSON.parseObject((String) objArr[objArr.length - 1]);
                        // parseObject returns null for a null or empty string; bizArgs is then
                        // left out, but the click is still tracked with the scm value.
                        if (parseObject != null) {
                            parseObject.putAll(SpmUtil.buildLinkedTrackParams(zenvelixBuyNewActivity));
                            hashMap.put("bizArgs", JSON.toJSONString(parseObject));
                        }
                    }
                    zenvelixBuyNewActivity.trackClick(this.mPresenter.getViewManager().getBodyLayout(), "SendInsClickLog", hashMap, string, scmInfo);
                }
            }
        } catch (Throwable th) {
            // A non-String entry, invalid JSON or any other failure is logged here, and no click
            // is tracked.
            TLog.loge("SendInsClickLogSubscriber", "SendInsClickLogSubscriber", th);
        }
    }
}
