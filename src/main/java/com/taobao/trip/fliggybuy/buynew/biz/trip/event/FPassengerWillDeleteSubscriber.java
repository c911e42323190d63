/*
 * Toggles the isDelete flag on one traveller's passenger entry inside the component's
 * travellerList field. The passenger id comes from the event's second extra param. onEventReady
 * runs toggleTravellerDeleted inside a try block, so a failed cast or lookup is logged and tracked
 * rather than thrown. The matching entry is changed in place, then the whole list is written back
 * to the component and the current container is redrawn.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;

public class FPassengerWillDeleteSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        try{    
            toggleTravellerDeleted(tradeEvent);
        }catch(Exception e){
            LogUtils.a("FPassengerWillDeleteSubscriber",e.getMessage());
            TrackTripUtil.trackError(mComponent,e,"FPassengerWillDeleteSubscriber");
        }
    }



    /**
     * Returns without writing anything when the component, event or presenter is missing, or when
     * travellerList is absent or empty.
     */
    private void toggleTravellerDeleted(TradeEvent tradeEvent) {
        if (null == mComponent || null == tradeEvent || null == mPresenter)
            return;

        Object[] paramArray = (Object[]) tradeEvent.e("extraParams");
        String passengerId = "";
        // With fewer than two extra params the id stays empty, so only a passenger whose
        // passengerId is also empty can match.
        if (paramArray != null && paramArray.length > 1) {
            passengerId = (String) paramArray[1];
        }
        JSONObject fields = mComponent.getFields();
        if (null == fields || !fields.containsKey("travellerList"))
            return;

        JSONArray travellerArray = fields.getJSONArray("travellerList");
        if (null == travellerArray || travellerArray.size() <= 0)
            return;

        for (int i = 0; i < travellerArray.size(); i++) {
            JSONObject traveller = (JSONObject) travellerArray.get(i);
            if (null != traveller && traveller.containsKey("passenger")) {
                JSONObject passenger = traveller.getJSONObject("passenger");
                if (null != passenger && passenger.containsKey("passengerId") && TextUtils.equals(passenger.getString("passengerId"), passengerId)) {
                    // A missing isDelete counts as false, so the first event marks the passenger
                    // deleted and a second event with the same id restores it; the break limits
                    // the change to the first match.
                    boolean isDelete = false;
                    if (passenger.containsKey("isDelete")) {
                        isDelete = passenger.getBooleanValue("isDelete");
                    }
                    passenger.put("isDelete", !isDelete);//反选
                    break;
                }
            }
        }

        //转换数据写回
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("travellerList", travellerArray);
        writeDataBackToComponent(hashMap);

        if (null != mPresenter.getViewManager()) {
            mPresenter.getViewManager().refreshCurrentContainer();
        }
    }

}
