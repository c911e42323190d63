/*
 * Handles the click that opens passenger selection. It records the click time in a static field,
 * which FPassengerConfirmClickSubscriber later reads to report how long selection took. It builds
 * a PassengerHelper from the event's mapping fields and loads passengers 100 ms later on a
 * Handler.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Handler;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.PassengerHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FPassengerSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared across instances. It holds the system time of the latest opening click and stays 0
     * until the first one.
     */
    public static long clickTimestamp;

    @Override
    protected void onEventReady(TradeEvent evt) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, evt});
            return;
        }
        super.onEventReady(evt);
        if (evt != null && this.mComponent != null && this.mPresenter != null) {
            try {
                // Set before any other work, so the confirm subscriber's interval also covers the
                // helper setup and the loading delay.
                clickTimestamp = System.currentTimeMillis();
                final PassengerHelper helper = new PassengerHelper(this.mPresenter.getContext(), this.mComponent, this.mPresenter.getViewManager());
                // Mapping data is parsed now, and the same helper instance is captured by the
                // delayed Runnable, so loadPassengers sees it.
                helper.parseMappingData(getEventFields());
                // A Handler created without arguments posts to the calling thread's Looper.
                // loadPassengers runs there after 100 ms, outside this try block.
                new Handler().postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        helper.loadPassengers();
                    }
                }, 100L);
            } catch (Exception e) {
                LogUtils.a("FPassengerSubscriber", e.getMessage());
                TrackTripUtil.trackError(this.mComponent, e, "FPassengerSubscriber");
            }
        }
    }
}
