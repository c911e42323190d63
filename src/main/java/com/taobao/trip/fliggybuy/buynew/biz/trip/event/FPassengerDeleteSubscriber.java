/*
 * Removes one passenger from the component's travellerList when a delete event carries that
 * passenger's id. The match is the first entry whose nested "passenger" object has an equal
 * "passengerId". The shortened list is written back to the component and a linkage refresh
 * follows. onEventReady wraps the removal so any exception is logged and tracked.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class FPassengerDeleteSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Per-method indices "1" and "2" route a call to the ISurgeon instead of the local body when
     * supported.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Runs only with a component, event and presenter; otherwise nothing happens.
     */
    private void removePassenger(TradeEvent evt) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, evt});
        } else if (this.mComponent != null && evt != null && this.mPresenter != null) {
            evt.setRollbackHandler(new DefaultRollbackHandler(this.mComponent, this.mPresenter));
            Object[] extParams = (Object[]) evt.getExtraData("extraParams");
            // The passenger id is the second element of "extraParams". With fewer than two
            // elements the id is the empty string, which matches only an entry whose passengerId
            // equals it.
            String passengerId = extParams != null && extParams.length > 1 ? (String) extParams[1] : "";
            JSONObject fields = this.mComponent.getFields();
            if (fields != null && fields.containsKey("travellerList")) {
                JSONArray jsonArray = fields.getJSONArray("travellerList");
                // Integer.MAX_VALUE means no matching passenger was found
                int i = Integer.MAX_VALUE;
                if (jsonArray != null && jsonArray.size() > 0) {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= jsonArray.size()) {
                            break;
                        }
                        // Entries without a "passenger" object or without a "passengerId" key are
                        // skipped rather than matched.
                        JSONObject addItem = (JSONObject) jsonArray.get(i2);
                        JSONObject passenger;
                        if (!(addItem == null || !addItem.containsKey("passenger") || (passenger = addItem.getJSONObject("passenger")) == null || !passenger.containsKey("passengerId") || !TextUtils.equals(passenger.getString("passengerId"), passengerId))) {
                            i = i2;
                            break;
                        }
                        i2++;
                    }
                }
                // Example: a list of three entries where index 1 matches gives i = 1, so 3 > 1 and
                // entry 1 is removed. With no match, i keeps its sentinel and nothing is written.
                if (jsonArray.size() > i) {
                    jsonArray.remove(i);
                    // Only travellerList is passed to writeDataBackToComponent, so other fields
                    // keep their current values.
                    Map<String, Object> outFields = new HashMap<>();
                    outFields.put("travellerList", jsonArray);
                    writeDataBackToComponent(outFields);
                    if (this.mPresenter.getDataManager() != null) {
                        this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
                    }
                }
            }
        }
    }

    @Override
    protected void onEventReady(TradeEvent evt) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, evt});
            return;
        }
        super.onEventReady(evt);
        try {
            removePassenger(evt);
        } catch (Exception e) {
            LogUtils.a("FPassengerDeleteSubscriber", e.getMessage());
            TrackTripUtil.trackError(this.mComponent, e, "FPassengerDeleteSubscriber");
        }
    }
}
