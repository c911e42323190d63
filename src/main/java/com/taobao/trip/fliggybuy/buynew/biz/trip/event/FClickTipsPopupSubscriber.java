/*
 * Handles one event per call and keeps no state of its own. Any failure is logged and reported
 * through TrackTripUtil against mComponent.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies the phone from the tagJson object into this component's value, then asks
 * ZenvelixBuyPresenter to refresh the phone popup.
 */
public class FClickTipsPopupSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        // A null event is ignored.
        if (tradeEvent != null) {
            try {
                // Fields come from the object returned by tradeEvent.a(), while the write below
                // targets mComponent.
                JSONObject fields = tradeEvent.a().getFields();
                if (fields != null) {
                    // Without a tagJson key nothing happens. A null tagJson value makes getString
                    // throw, which the catch logs and tracks.
                    if (fields.containsKey("tagJson")) {
                        JSONObject jSONObject = fields.getJSONObject("tagJson");
                        Map hashMap = new HashMap();
                        hashMap.put("value", jSONObject.getString("phone"));
                        writeDataBackToComponent(hashMap);
                        // The popup refresh runs after the write, and only for a
                        // ZenvelixBuyPresenter.
                        if (this.mPresenter instanceof ZenvelixBuyPresenter) {
                            ((ZenvelixBuyPresenter) this.mPresenter).updatePhonePopup();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.a("FClickTipsPopupSubscriber", e.getMessage());
                TrackTripUtil.trackError(mComponent, e, "FClickTipsPopupSubscriber");
            }
        }
    }
}
