/*
 * Handles a validation-failure event by reporting a commit tracking event whose name and "spm"
 * parameter are the same fixed string. Any Throwable raised while reporting is caught and logged
 * under this class's name, so the failure never leaves the handler.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class EditPassengerValidateFailureSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void a(TradeEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.a(event);
        try {
            // A fresh map is built for each event and holds only the spm entry.
            HashMap<String, String> param = new HashMap<>();
            param.put("spm", "181.20986025.submitcomponent.dtoasterror");
            UniApi.g().trackCommitEvent("181.20986025.submitcomponent.dtoasterror", null, param);
        } catch (Throwable tr) {
            UniApi.c().e("EditPassengerValidateFailureSubscriber", tr);
        }
    }
}
