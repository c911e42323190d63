/*
 * Builds the trade events for a non-blocking component: each event gets a rollback that reverts
 * and redraws the component and, once an id has been set, carries that id so the manager can match
 * the server response to its request.
 */
package com.taobao.trip.fliggybuy.buynew.nonblocking;

import androidx.annotation.Nullable;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.RollbackHandler;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.internal.IDMComponentAdapter;

public class ZenvelixBuyNonBlockingComponentAdapter extends IDMComponentAdapter {

    /**
     * Stays null until setNonBlockingId is called, so events generated before then go out without
     * an id.
     */
    @Nullable
    private Long nonBlockingId;

    public ZenvelixBuyNonBlockingComponentAdapter(IDMComponent component, ZenvelixBuyPresenter presenter) {
        super(component, presenter);
    }

    public void setNonBlockingId(long nonBlockingId) {
        this.nonBlockingId = nonBlockingId;
    }

    @Nullable
    @Override
    protected TradeEvent generateTradeEvent() {
        TradeEvent event = mPresenter.getTradeEventHandler().c();
        // Rollback first restores the component state, then refreshes the local view so it shows
        // the restored values.
        event.o(new RollbackHandler() {
            @Override
            public void a() {
                rollBack();
                refreshLocal();
            }
        });
        if (nonBlockingId != null)
            ZenvelixBuyNonBlockingManager.forPresenter(mPresenter).putNonBlockingId(event, nonBlockingId);
        return event;
    }
}
