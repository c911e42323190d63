/*
 * When the component has a "rightBtn" field that is not disabled, writes mappingData true into the
 * event and lets the data manager respond to linkage for this component.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import java.util.HashMap;

public class ZenvelixBuyTrainSpeedUpSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        JSONObject fields = this.mComponent.getFields();
        if (fields != null && fields.containsKey("rightBtn")) {
            JSONObject rightButton = fields.getJSONObject("rightBtn");
            // The button counts as enabled when its value is null, has no "disable" key, or has
            // "disable" false; only "disable": true blocks the write.
            if (rightButton == null || !rightButton.containsKey("disable") || !rightButton.getBoolean("disable").booleanValue()) {
                HashMap hashMap = new HashMap();
                hashMap.put("mappingData", Boolean.TRUE);
                // Unlike the pay-type and checkbox subscribers, this writes back to the event
                // rather than to the component.
                writeDataBackToEvent(hashMap);
                this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
            }
        }
    }
}
