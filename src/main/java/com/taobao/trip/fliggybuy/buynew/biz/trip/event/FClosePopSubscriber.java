/*
 * Closes the phone popup on any event and keeps no state.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

/**
 * Closes the phone popup; does nothing when the presenter is not a ZenvelixBuyPresenter.
 */
public class FClosePopSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        // When dispatch is supported for id "1", super.onEventReady is skipped too.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        // The check runs on every event and also covers a null presenter, since instanceof is
        // false for null.
        if (this.mPresenter instanceof ZenvelixBuyPresenter) {
            ((ZenvelixBuyPresenter) this.mPresenter).closePhonePopup();
        }
    }
}
