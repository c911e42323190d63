package com.taobao.trip.fliggybuy.buynew.event;

import android.app.Activity;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import java.util.HashMap;

/**
 * Records exposure tracking for a component, using its spmC field and the first extra parameter.
 */
public class SendExposureLogSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        try {
            // Both component and presenter must exist; otherwise the event is dropped silently.
            if (!(this.mComponent == null || this.mPresenter == null)) {
                String firstParam = "";
                Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
                if (extraParams != null && extraParams.length > 0) {
                    // A non-String first element throws and is logged below instead of tracked.
                    firstParam = (String) extraParams[0];
                }
                JSONObject fields = this.mComponent.getFields();
                if (fields != null && fields.containsKey("spmC")) {
                    String string = fields.getString("spmC");
                    Activity context = this.mPresenter.getContext();
                    if (context instanceof ZenvelixBuyNewActivity) {
                        ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
                        HashMap<String, String> hashMap = new HashMap<>();
                        if (this.mComponent.getFields() != null) {
                            for (String key : this.mComponent.getFields().keySet()) {
                                hashMap.put(key, this.mComponent.getFields().getString(key));
                            }
                        }
                        // Only sent when the presenter's context is a ZenvelixBuyNewActivity.
                        zenvelixBuyNewActivity.trackExp("SendExposureLog", hashMap, string, firstParam);
                    }
                }
            }
        } catch (Throwable throwable) {
            TLog.loge("SendExposureLogSubscriber", "SendExposureLogSubscriber", throwable);
        }
    }
}
