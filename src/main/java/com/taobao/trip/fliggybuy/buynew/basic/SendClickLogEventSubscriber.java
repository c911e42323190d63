/*
 * Subscribes to trade events without adding behavior of its own: its one override hands each ready
 * event to the base subscriber's onEventReady, unless the hook with id "1" is patched, in which
 * case the hook takes the event.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

public class SendClickLogEventSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
    }
}
