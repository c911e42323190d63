/*
 * Opens the delivery-address page when its event fires, and reloads addresses when that page
 * reports back. onEventReady calls openAddressPage, which takes the activity and event center from
 * the presenter's context. It passes them to VacationBuyHelp.openDeliveryPage, with request code
 * 1004 and an observer. The observer takes the component from the view manager's popup-window
 * trigger, if there is one, and hands it with the view manager to TripAddressHelper.loadAddresses.
 * An Exception thrown while opening the page is logged and tracked instead of propagating.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TripAddressHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FAddAddressSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Hook checked by each method. A supported id replaces that body with surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixBuyNewActivity activity = null;
    private FliggyEventCenter eventCenter = null;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        try {
            openAddressPage();
        } catch (Exception e) {
            // Logs the message and reports the exception to tracking together with the component.
            // Only Exception is caught, so Errors still propagate.
            LogUtils.a("FAddAddressSubscriber", e.getMessage());
            TrackTripUtil.trackError(this.mComponent, e, "FAddAddressSubscriber");
        }
    }

    private void openAddressPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else if (this.mPresenter != null) {
            Activity context = this.mPresenter.getContext();
            // activity and eventCenter are assigned only when the presenter's context is a
            // ZenvelixBuyNewActivity. Otherwise they keep their earlier values, null on first use,
            // and are passed on as they are.
            if (context instanceof ZenvelixBuyNewActivity) {
                this.activity = (ZenvelixBuyNewActivity) context;
                this.eventCenter = this.activity.getZenvelixEventCenter();
            }
            // Any callback from the page triggers an address reload; the OpenPageData passed in is
            // not inspected.
            VacationBuyHelp.openDeliveryPage(this.activity, this.eventCenter, 1004, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData openPageData) {
                    IDMComponent component;
                    BaseViewManager viewManager;
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, openPageData});
                        return;
                    }
                    IPresenter presenter = FAddAddressSubscriber.this.mPresenter;
                    if (presenter != null) {
                        viewManager = FAddAddressSubscriber.this.mPresenter.getViewManager();
                        if (viewManager != null) {
                            // The first element of the popup-window trigger pair becomes the
                            // component given to the helper. When there is no presenter, view
                            // manager or trigger, null is passed instead.
                            Pair popupWindowTrigger = viewManager.getPopupWindowTrigger();
                            component = popupWindowTrigger != null ? (IDMComponent) popupWindowTrigger.first : null;
                        } else {
                            component = null;
                        }
                    } else {
                        component = null;
                        viewManager = null;
                    }
                    // Reads the presenter's context at callback time rather than using the cached
                    // activity field.
                    new TripAddressHelper(FAddAddressSubscriber.this.mPresenter.getContext(), component, viewManager).loadAddresses();
                }
            });
        }
    }
}
