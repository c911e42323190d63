/*
 * Flips the checked flag of the component's checkbox field, writes the checkbox back to both the
 * component and the event, then sends the component through linkage with this event.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import java.util.HashMap;

public class ZenvelixToggleCheckboxSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            super.onEventReady(tradeEvent);
            if (this.mComponent != null) {
                JSONObject fields = this.mComponent.getFields();
                if (fields != null && fields.containsKey("checkbox")) {
                    JSONObject checkbox = fields.getJSONObject("checkbox");
                    // Without a checked key, the checkbox is left unchanged but is still written
                    // back, and linkage still runs.
                    if (checkbox.containsKey("checked")) {
                        // Example: checked true becomes false. A checked key that holds null makes
                        // booleanValue() throw, and nothing in this method catches it.
                        checkbox.put("checked", Boolean.valueOf(!checkbox.getBoolean("checked").booleanValue()));
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("checkbox", checkbox);
                    writeDataBackToComponent(map);
                    writeDataBackToEvent(map);
                    this.mPresenter.getDataManager().respondToLinkage(this.mComponent, tradeEvent);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
        }
    }
}
