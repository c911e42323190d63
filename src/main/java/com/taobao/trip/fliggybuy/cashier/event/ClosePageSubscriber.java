/*
 * Closes the cashier page in response to an event by calling pageFinishResult on the hosting
 * activity. When the subscriber's context is any other kind, the event is ignored.
 */
package com.taobao.trip.fliggybuy.cashier.event;

import android.content.Context;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.cashier.ZenvelixCashierActivity;

public class ClosePageSubscriber extends BaseSubscriber {
    /**
     * Checked first: if the hook supports id "1", the event is forwarded to it instead.
     */
    private static transient ISurgeon $surgeonFlag;

    public ClosePageSubscriber() {
    }

    @Override // com.alibaba.android.ultron.trade.event.BaseSubscriber
    protected void onHandleEvent(TradeEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            Context context = this.mContext;
            if (context instanceof ZenvelixCashierActivity) {
                ((ZenvelixCashierActivity) context).pageFinishResult();
                return;
            }
            return;
        }
        iSurgeon.surgeon$dispatch("1", new Object[]{this, event});
    }
}
