/*
 * Handles an insurance click by collecting tracking arguments from the event's "extraParams"
 * array. It passes them to the activity's trackClick together with the body layout and the name
 * "SendInsClickLog". The last array entry is parsed as JSON, merged with the linked tracking
 * params from SpmUtil, and sent in the map as "bizArgs".
 */
package com.taobao.trip.fliggybuy.buynew.event;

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
 * Sends an insurance click tracking event from ZenvelixBuyNewActivity. Any error is logged and
 * swallowed.
 */
public class ZenvelixInsuranceClickLog extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        try {
            // With no component, or with a presenter context that is not ZenvelixBuyNewActivity,
            // no tracking call is made.
            if (this.mComponent != null) {
                Activity context = this.mPresenter.getContext();
                if (context instanceof ZenvelixBuyNewActivity) {
                    ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
                    HashMap<String, String> hashMap = new HashMap<>();
                    Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
                    String secondLastArg;
                    String thirdLastArg;
                    // The last three extra params are two track arguments followed by the biz args JSON
                    if (extraParams != null && extraParams.length > 2) {
                        // Example: ["a", "b", "c", "{\"k\":1}"] gives thirdLastArg "b",
                        // secondLastArg "c", and bizArgs parsed from the last entry.
                        secondLastArg = (String) extraParams[extraParams.length - 2];
                        thirdLastArg = (String) extraParams[extraParams.length - 3];
                        JSONObject bizArgs = JSON.parseObject((String) extraParams[extraParams.length - 1]);
                        // If the last entry parses to null, trackClick still runs, but the map has
                        // no bizArgs. putAll lets keys from SpmUtil overwrite keys of the same
                        // name from the event.
                        if (bizArgs != null) {
                            bizArgs.putAll(SpmUtil.buildLinkedTrackParams(activity));
                            hashMap.put("bizArgs", JSON.toJSONString(bizArgs));
                        }
                    } else {
                        // With fewer than three entries, both arguments are empty strings and the
                        // map stays empty, but trackClick is still called.
                        thirdLastArg = "";
                        secondLastArg = "";
                    }
                    activity.trackClick(this.mPresenter.getViewManager().getBodyLayout(), "SendInsClickLog", hashMap, thirdLastArg, secondLastArg);
                }
            }
        } catch (Throwable throwable) {
            TLog.loge("ZenvelixInsuranceClickLog", "ZenvelixInsuranceClickLog", throwable);
        }
    }
}
