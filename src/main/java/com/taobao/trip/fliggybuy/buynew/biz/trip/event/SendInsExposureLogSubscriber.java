/*
 * Sends an exposure tracking call through ZenvelixBuyNewActivity for a component that has an spmC
 * field. Unlike the click subscriber, component fields are not copied into the arguments, and
 * bizArgs is the merged JSON URL-encoded as UTF-8. The second-to-last extraParams entry is passed
 * as the last argument of trackExp.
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

import java.net.URLEncoder;
import java.util.HashMap;

public class SendInsExposureLogSubscriber extends BaseSubscriber {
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
            // This check also requires a presenter, which the click subscriber does not check.
            if (this.mComponent != null && this.mPresenter != null && (jSONObject = this.mComponent.getFields()) != null && jSONObject.containsKey("spmC")) {
                String string = jSONObject.getString("spmC");
                Activity context = this.mPresenter.getContext();
                if (context instanceof ZenvelixBuyNewActivity) {
                    ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
                    HashMap<String, String> hashMap = new HashMap<>();
                    String spm = "";
                    Object[] objArr = (Object[]) tradeEvent.getParam("extraParams");
                    // With two or more entries, the last one is JSON merged with the linked
                    // tracking params. Fewer entries send an empty argument map and an empty spm.
                    if (objArr != null && objArr.length > 1) {
                        spm = (String) objArr[objArr.length - 2];
                        JSONObject parseObject = JSON.parseObject((String) objArr[objArr.length - 1]);
                        if (parseObject != null) {
                            parseObject.putAll(SpmUtil.buildLinkedTrackParams(zenvelixBuyNewActivity));
                            // bizArgs is URL-encoded, while the click subscriber sends it as plain
                            // JSON.
                            hashMap.put("bizArgs", URLEncoder.encode(parseObject.toString(), "UTF-8"));
                        }
                    }
                    zenvelixBuyNewActivity.trackExp("SendInsExposureLog", hashMap, string, spm);
                }
            }
        } catch (Throwable th) {
            // Bad casts, invalid JSON or encoding failures are logged, and no exposure is tracked.
            TLog.loge("SendInsExposureLogSubscriber", "SendInsExposureLogSubscriber", th);
        }
    }
}
