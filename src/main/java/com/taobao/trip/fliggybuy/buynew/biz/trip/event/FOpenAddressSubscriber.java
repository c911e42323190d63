/*
 * Opens the address picker for a trip order component when its event fires. onEventReady first
 * checks the event, component and presenter. It then builds a TripAddressHelper from the
 * presenter's context and view manager and hands it the event's mapping fields. Finally it posts
 * loadAddresses to run about 100 ms later. Parsing happens before the load is posted, so the
 * helper already holds the fields when the delayed task runs.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Handler;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TripAddressHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FOpenAddressSubscriber extends ZenvelixBuyBaseSubscriber {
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
        // If any of the three is missing, the helper cannot be built, so the event is dropped and
        // nothing is shown.
        if (event == null || mComponent == null || mPresenter == null) {
            return;
        }
        try {
            final TripAddressHelper addressHelper = new TripAddressHelper(mPresenter.getContext(), mComponent, mPresenter.getViewManager());
            addressHelper.parseMappingData(getEventFields());
            // The no-argument Handler posts to the calling thread's looper, so loadAddresses runs
            // only after onEventReady has returned. An exception thrown there is outside this try
            // and is not logged or tracked by the catch below.
            new Handler().postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    addressHelper.loadAddresses();
                }
            }, 100);
        } catch (Exception ex) {
            // Failures while building the helper or parsing fields are logged and also reported
            // through TrackTripUtil against the current component, tagged with this class's simple
            // name.
            LogUtils.a(FOpenAddressSubscriber.class.getSimpleName(), ex.getMessage());
            TrackTripUtil.trackError(mComponent, ex, FOpenAddressSubscriber.class.getSimpleName());
        }
    }
}
