/*
 * Marks the entries of the subscriber's component "itemList" as checked when they match the code
 * passed in extraParams index 1, then writes the list back and requests linkage. The rollback
 * handler wraps the event's component, while the list is read from mComponent. Any exception
 * during the update is caught and reported through TrackTripUtil with this class name.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import java.util.HashMap;
import java.util.Map;

public class FeizhubukeSelectSubscriber extends ZenvelixBuyBaseSubscriber {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent finalTradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, finalTradeEvent});
            return;
        }
        super.onEventReady(finalTradeEvent);

        if (finalTradeEvent == null) {
            return;
        }
        try {
            JSONObject jSONObject = mComponent.getFields();
            finalTradeEvent.setRollbackHandler(new DefaultRollbackHandler(finalTradeEvent.getComponent(), mPresenter));
            Object[] objArr = (Object[]) finalTradeEvent.getExtraData("extraParams");
            // Without a string at index 1 the code stays empty, and an item with a null "value" is
            // then marked "false".
            String currentSelectCode = "";
            if (objArr != null && objArr.length > 1 && (objArr[1] instanceof String)) {
                currentSelectCode = (String) objArr[1];
            }
            if (jSONObject.containsKey("itemList")) {
                JSONArray selectArgs = jSONObject.getJSONArray("itemList");

                // Flags are stored as the strings "true" and "false"; every item whose value
                // equals the code is checked, so duplicate values are all checked. A non-object
                // entry throws mid-loop and is caught, keeping the flags already set.
                for (int i = 0; i < selectArgs.size(); i++) {
                    JSONObject item = selectArgs.getJSONObject(i);
                    if (currentSelectCode.equals(item.getString("value"))) {
                        item.put("isChecked", "true");
                    } else {
                        item.put("isChecked", "false");
                    }
                }
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("itemList", selectArgs);
                writeDataBackToComponent(parameters);
                // Write-back and linkage happen only when itemList exists; without it the
                // component is left as it was.
                mPresenter.getDataManager().respondToLinkage(mComponent);
            }
        } catch (Exception e) {
            TrackTripUtil.trackError(mComponent, e, "FeizhubukeSelectSubscriber");
        }
    }
}
