package com.taobao.trip.fliggybuy.buynew.event;

import android.app.Activity;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import java.util.HashMap;

/**
 * Records click tracking for a component event and, on flight orders only, also sends the
 * component's clientParamMap.
 */
public class SendClickLogSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Only runs when the context is a flight business type and the component carries a
     * clientParamMap; the map is passed on as a JSON string.
     */
    private void sendClickLog() {
        ISurgeon surgeon = $surgeonFlag;
        // When the instrumentation hook supports this id, the dispatched handler replaces the
        // whole body.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            if (this.mContext == null || !BizTypeUtil.isFlight(this.mContext)) {
                return;
            }
            if (this.mComponent != null && this.mComponent.getFields() != null) {
                JSON jsonObject = this.mComponent.getFields().getJSONObject("clientParamMap");
                if (jsonObject != null) {
                    SpmFlightUtil.trackErrorDialog(this.mContext, jsonObject.toJSONString());
                }
            }
        } catch (Exception e) {
            // A failure here is only printed, so the click tracking already sent from
            // onHandleEvent still stands.
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        try {
            if (this.mComponent != null) {
                // The first extra parameter is cast to String; any other type throws and, being in
                // the same try, also skips sendClickLog.
                Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
                String firstParam = "";
                if (extraParams != null && extraParams.length > 0) {
                    firstParam = (String) extraParams[0];
                }
                // Tracking needs an spmC field; without it no click is tracked, but sendClickLog
                // still runs.
                JSONObject fields = this.mComponent.getFields();
                if (fields != null && fields.containsKey("spmC")) {
                    String spmC = fields.getString("spmC");
                    Activity context = this.mPresenter.getContext();
                    if (context instanceof ZenvelixBuyNewActivity) {
                        ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
                        HashMap<String, String> hashMap = new HashMap<>();
                        // Every field value is copied as its string form, so nested objects arrive
                        // as JSON text.
                        for (String key : fields.keySet()) {
                            hashMap.put(key, fields.getString(key));
                        }
                        zenvelixBuyNewActivity.trackClick(this.mPresenter.getViewManager().getBodyLayout(), "SendClickLogSubscriber", hashMap, spmC, firstParam);
                    }
                }
            }
            // Runs after click tracking and even when mComponent is null.
            sendClickLog();
        } catch (Throwable throwable) {
            TLog.loge("SendClickLogSubscriber", "SendClickLogSubscriber", throwable);
        }
    }
}
