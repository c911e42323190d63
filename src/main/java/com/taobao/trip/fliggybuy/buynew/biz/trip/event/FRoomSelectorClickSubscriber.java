/*
 * Toggles whether the room selector is shown on each click. A missing showRoomSelector key counts
 * as hidden, so the first click shows it. The new state is written back as the string "true" or
 * "false" and the container is redrawn; null fields mean nothing is written or redrawn.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;

public class FRoomSelectorClickSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        if(tradeEvent==null){
            return;
        }
        try{
            JSONObject fields = mComponent.getFields();
            if(fields!=null){
                if(!fields.containsKey("showRoomSelector")){
                    writeRoomSelectorVisibility(true);
                }else{
                    // getBoolean turns the stored string back into a boolean, so a "true" written
                    // on one click becomes false on the next.
                    boolean showRoomSelector=fields.getBoolean("showRoomSelector");
                    writeRoomSelectorVisibility(!showRoomSelector);
                }
                mPresenter.getViewManager().refreshCurrentContainer();
            }
        }catch(Exception e){
            LogUtils.a("FRoomSelectorClickSubscriber",e.getMessage());
            TrackTripUtil.trackError(mComponent,e,"FRoomSelectorClickSubscriber");
        }
    }


    private void writeRoomSelectorVisibility(boolean visible){
        HashMap map = new HashMap();
        map.put("showRoomSelector", visible + "");
        writeDataBackToComponent(mComponent, map);
    }
}
