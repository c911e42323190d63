/*
 * Shows a tips dialog built from the JSON object in the event's extra parameter 1. When that
 * object is present, its title and content are first passed to the user-experience tracker, and
 * the parameters are logged after the dialog is bound. A failure while tracking is caught, and the
 * dialog is still built and bound.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.libra.Log;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyShowTipsDialogView;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyUserExperienceTracker;

import mivevan.android.uniapi.UniApi;

public class ZenvelixBuyShowTipsSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        JSONObject extraParams = (JSONObject) getExtraParams(1);
        // Tracking runs only for a non-null object; a missing title or content key gives a null
        // string.
        if (extraParams != null) {
            try {
                ZenvelixBuyUserExperienceTracker.trackDialog(tradeEvent.b(), extraParams.getString("title"), extraParams.getString("content"), "", "");
            } catch (Exception e) {
                UniApi.c().e("ZenvelixBuyShowTipsSubscriber", e);
            }
        }
        // This runs even when extraParams is null, in which case bindData receives null.
        new ZenvelixBuyShowTipsDialogView(tradeEvent.b()).bindData(extraParams);
        Log.a("ZenvelixBuyShowTipsSubscriber", JSON.toJSONString(extraParams));
    }
}
