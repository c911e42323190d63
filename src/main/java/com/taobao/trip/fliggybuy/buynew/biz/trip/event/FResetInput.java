/*
 * Clears an input component's value and runs linkage for it, with exceptions logged and tracked by
 * onEventReady.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;

public class FResetInput extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        try{
            resetInput(tradeEvent);
        }catch(Exception e){
            LogUtils.a("FResetInput",e.getMessage());
            TrackTripUtil.trackError(mComponent,e,"FResetInput");
        }
    }

    public void resetInput(TradeEvent tradeEvent){
        if(null!=tradeEvent&&mComponent!=null){
            // The rollback handler is attached before the value is changed and before linkage is
            // requested. The written map sets value to an empty string and marks the field touched
            // with the string "true".
            tradeEvent.o(new DefaultRollbackHandler(mComponent,mPresenter));
            HashMap map = new HashMap();
            map.put("value", "");
            map.put("touched", "true");
            writeDataBackToComponent(map);
            mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
        }
    }
}
