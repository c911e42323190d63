/*
 * Opens the invoice title picker for a trip order component. onEventReady builds a
 * TripInvoicesHelper from the presenter's context, component and view manager, and gives it the
 * event's mapping fields. It then makes sure the shared pop-up target key is set. Last, it posts
 * loadInvoices to run about 100 ms later on the calling thread's looper.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Handler;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.BaseTripPopHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TripInvoicesHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FOpenInvoicesSubscriber extends ZenvelixBuyBaseSubscriber {
    // Patch hook: calls it supports are dispatched to it instead
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        // With no event, component or presenter there is nothing to build the helper from, so the
        // event is dropped.
        if (event == null || mComponent == null || mPresenter == null) {
            return;
        }
        try {
            final TripInvoicesHelper invoicesHelper = new TripInvoicesHelper(mPresenter.getContext(), mComponent, mPresenter.getViewManager());
            invoicesHelper.parseMappingData(getEventFields());
            // targetKey is a static field of BaseTripPopHelper, shared by every helper. It is
            // filled with the invoice list key only when it is null, so a value already set
            // elsewhere is kept.
            if (BaseTripPopHelper.targetKey == null) {
                // 发票弹窗
                BaseTripPopHelper.targetKey = "zenvelixInvoiceTitleSelectList_zenvelixInvoiceTitleSelectListId";
            }
            // The posted task runs after this method returns, so a failure inside loadInvoices is
            // not caught by the catch below. The key and the parsed fields are already in place
            // when it runs.
            new Handler().postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    invoicesHelper.loadInvoices();
                }
            }, 100);
        } catch (Exception ex) {
            // Errors in building the helper, parsing or posting are logged and tracked against the
            // component under this class's simple name.
            LogUtils.a(FOpenInvoicesSubscriber.class.getSimpleName(), ex.getMessage());
            TrackTripUtil.trackError(mComponent, ex, FOpenInvoicesSubscriber.class.getSimpleName());
        }
    }
}
