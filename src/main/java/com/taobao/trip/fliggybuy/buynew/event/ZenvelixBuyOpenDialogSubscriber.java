/*
 * Handles an open-dialog event only by logging the event's second extra parameter, cast to String,
 * under this class's tag.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.libra.Log;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

public class ZenvelixBuyOpenDialogSubscriber extends ZenvelixBuyBaseSubscriber {

    @Override
    protected void onEventReady(TradeEvent event){
        super.onEventReady(event);

        Object param1 = getExtraParams(1);

        Log.a("ZenvelixBuyOpenDialogSubscriber", (String)param1);
    }
}
