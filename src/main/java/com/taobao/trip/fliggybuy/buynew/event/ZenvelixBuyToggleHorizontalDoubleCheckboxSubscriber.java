/*
 * Flips a boolean "isChecked" entry inside the component field whose key comes from the event's
 * extra parameter 1. It then writes that field back and lets the data manager respond to linkage.
 * Nothing happens when the fields, the keyed object or its isChecked entry are missing.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import java.util.HashMap;

public class ZenvelixBuyToggleHorizontalDoubleCheckboxSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        String key = (String) getExtraParams(1);
        JSONObject fields = this.mComponent.getFields();
        if (fields != null) {
            JSONObject checkbox = null;
            // A value that cannot be read as a JSON object is ignored by the empty catch, leaving
            // checkbox null so nothing is written.
            try {
                if (fields.containsKey(key)) {
                    checkbox = fields.getJSONObject(key);
                }
            } catch (Exception e) {
            }
            if (checkbox != null && checkbox.containsKey("isChecked")) {
                // Mutates the field object in place before writing it back under the same key; for
                // example, {"isChecked": true} becomes {"isChecked": false}.
                checkbox.put("isChecked", Boolean.valueOf(!checkbox.getBoolean("isChecked").booleanValue()));
                HashMap hashMap = new HashMap();
                hashMap.put(key, checkbox);
                writeDataBackToComponent(hashMap);
                this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
            }
        }
    }
}
