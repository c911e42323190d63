/*
 * Closes the presenter's popup window with closePopupWindow(false) when a cancel click arrives. A
 * missing presenter or view manager makes it do nothing, and any exception is logged and tracked.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FPopCancelClickSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        try{
            if(null != mPresenter && mPresenter.getViewManager() != null)
                mPresenter.getViewManager().closePopupWindow(false);
        }catch(Exception e){
            LogUtils.a("FPopCancelClickSubscriber",e.getMessage());
            TrackTripUtil.trackError(mComponent,e,"FPopCancelClickSubscriber");
        }
    }
}
