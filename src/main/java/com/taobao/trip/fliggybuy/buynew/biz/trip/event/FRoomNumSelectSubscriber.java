/*
 * Sets a room count picked from a list. The second extra param is the chosen value, and only when
 * it differs from the current value string does the code store it, mark the adjust-order start and
 * request linkage at once, with no debounce or rollback handler. Errors are logged and tracked.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.trip.fliggybuy.buynew.basic.RequestTracker;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FRoomNumSelectSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(final TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        if(null==tradeEvent){
            return;
        }
        try {
            //抽取参数，发送联动
            Object[] paramArray = (Object[]) tradeEvent.e("extraParams");
            if (paramArray != null && paramArray.length > 1) {
                String room = (String) paramArray[1];
                String value = (String) tradeEvent.a().getFields().get("value");
                // Example: current "2" with a pick of "2" sends nothing, while a pick of "3"
                // writes "3" and sends one request; a null pick is ignored.
                if (room != null && !room.equals(value)) {
                    tradeEvent.a().getFields().put("value", room);
                    RequestTracker.getInstance().markAdjustOrderStart();
                    mPresenter.getDataManager().respondToLinkage(tradeEvent.a(), tradeEvent);
                }
            }
        } catch (Exception e) {
            LogUtils.a("FRoomNumSelectSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FRoomNumSelectSubscriber");
        }
    }

}
