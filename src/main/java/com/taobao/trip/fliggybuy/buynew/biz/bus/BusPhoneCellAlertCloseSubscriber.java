/*
 * When the event is ready, the base subscriber handles it first, and then the bottom phone alert
 * is closed if the presenter supports one.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

public class BusPhoneCellAlertCloseSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        // Only ZenvelixBuyPresenter has the bottom phone alert; other presenters ignore the event.
        if(mPresenter instanceof ZenvelixBuyPresenter) {
            ((ZenvelixBuyPresenter)mPresenter).dismissBottomPhoneAlert();
        }
    }
}
