/*
 * Handles an edit tap on a passenger in a capped traveller list. It reads the cap num and the
 * current travellerList from the component fields, and takes the tapped passenger id from the
 * event's extraParams. It then opens the passenger page. That page's result either deletes the
 * passenger, replaces a matching entry, replaces the only entry when num is 1, or appends the
 * passenger when there was room. Every path that handles a result writes the list back with
 * needReset set and runs the data manager's linkage. Failures are logged, and failures outside the
 * page callback are also tracked.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.KeyValueBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastEditPassenger extends ZenvelixBuyBaseSubscriber {

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        try {
            editPassenger(tradeEvent);
        } catch (Exception e) {
           LogUtils.a("FastEditPassenger", e.getMessage());
            // Errors thrown synchronously, before the page callback runs, are both logged and
            // reported through TrackTripUtil against this component.
            TrackTripUtil.trackError(mComponent, e , "FastEditPassenger");
        }
    }

    private void editPassenger(TradeEvent tradeEvent) {
        if (tradeEvent == null || mPresenter == null || mComponent == null)
            return;

        Object passengerId = null;
        int num = 0;
        // Index 1 of extraParams carries the passenger id. With fewer than two params, passengerId
        // stays null and the page is opened without one.
        Object[] extraParams = (Object[]) tradeEvent.getExtraData("extraParams");
        JSONObject data = mComponent.getFields();
        if (extraParams != null && extraParams.length > 1){
            passengerId = extraParams[1];
        }

        // A new array is filled with the current entries, so edits to it reach the component only
        // through the later data.put calls.
        final JSONArray travellerList = new JSONArray();

        if (data != null) {
            if (data.containsKey("num")) {
                try {
                    // A missing or non-numeric num leaves 0. Then canAdd2 is false, and only
                    // deletes, replacements or num == 1 changes apply.
                    num = Integer.parseInt(data.getString("num"));
                } catch (Exception e) {
                    LogUtils.a("FastEditPassenger", e.getMessage());
                }
            }

            if (data.containsKey("travellerList")) {
                try {
                    travellerList.addAll(data.getJSONArray("travellerList"));
                } catch (Exception e) {
                    // A failed copy is logged and the list stays empty, so the result handling
                    // then sees no existing travellers.
                    UniApi.getLogger().e("travellerList", e);
                }
            }
        }

        // Only a String id is used for delete matching; any other type becomes null.
        final String finalPassengerId = passengerId instanceof String ? (String) passengerId : null;

        final int finalNum = num;
        // Computed once, before the page opens. For example, num 3 with 2 travellers gives true,
        // and with 3 travellers gives false.
        final boolean canAdd2 = travellerList.size() < num;//是否可继续添加乘机人true为可添加
        // The raw passengerId, not finalPassengerId, is handed to the page. The observer receives
        // the page's result later.
        VacationBuyHelp.openPassengerPage(fliWebview(), upcPassengerTangentialSwitch(), data, passengerId, mPresenter.getContext(), new Observer<OpenPageData>() {
            @Override
            public void onChanged(@Nullable OpenPageData openPageData) {
                try {
                    JSONObject jsonData = null;
                    String type = null;
                    if (openPageData != null && openPageData.intent != null) {
                        // The result is JSON text under the intent extra "value", holding a type
                        // and a passenger object. jsonData ends up as that inner passenger.
                        jsonData = JSON.parseObject(openPageData.intent.getExtras().getString("value"));
                        if (jsonData != null) {
                            type = jsonData.getString("type");
                            jsonData = jsonData.getJSONObject("passenger");
                        }
                    }

                    // A delete removes only the first entry whose passengerId matches the tapped
                    // id. If none matches, handling falls through to the passenger checks below.
                    if (TextUtils.equals(type, "delete")) {
                        //删除旅客
                        for (int i = 0; i < travellerList.size(); i++){
                            JSONObject keyValueBean = travellerList.getJSONObject(i);
                            JSONObject passenger = keyValueBean.getJSONObject("passenger");
                            if (passenger != null && TextUtils.equals(passenger.getString("passengerId"), finalPassengerId)) {
                                travellerList.remove(i);
                                data.put("travellerList", travellerList);
                                data.put("needReset", true);
                                mPresenter.getDataManager().respondToLinkage(mComponent);
                                return;
                            }
                        }
                    }

                    // Checks run in this order: an existing id is replaced, num == 1 replaces the
                    // whole list, free room appends, and otherwise only a reset happens.
                    if (jsonData != null) {
                        //判断选中记录是否已经选过，重复选取视为编辑
                        for(int i =0; i < travellerList.size(); i++){
                            JSONObject keyValueBean = travellerList.getJSONObject(i);
                            JSONObject passenger = keyValueBean.getJSONObject("passenger");
                            if (passenger != null && TextUtils.equals(passenger.getString("passengerId"), jsonData.getString("passengerId"))){
                                // Removing and re-adding moves the edited passenger to the end,
                                // e.g. [A, B, C] with B edited becomes [A, C, B'].
                                travellerList.remove(i);

                                JSONObject newItem = new JSONObject();
                                // pairs is the flat key/value view of the passenger, and passenger
                                // keeps the full object.
                                newItem.put("pairs", toKeyValueList(jsonData));
                                newItem.put("passenger", jsonData);
                                travellerList.add(newItem);
                                data.put("travellerList", travellerList);
                                data.put("needReset", true);
                                mPresenter.getDataManager().respondToLinkage(mComponent);
                                return;
                            }
                        }

                        // With a cap of one, any passenger returned by the page replaces whatever
                        // entry was there.
                        if (finalNum == 1){
                            travellerList.clear();

                            JSONObject newItem = new JSONObject();
                            newItem.put("pairs", toKeyValueList(jsonData));
                            newItem.put("passenger", jsonData);
                            travellerList.add(newItem);
                            data.put("travellerList", travellerList);
                            data.put("needReset", true);
                            mPresenter.getDataManager().respondToLinkage(mComponent);
                            return;
                        }

                        if (canAdd2){
                            JSONObject newItem = new JSONObject();
                            newItem.put("pairs", toKeyValueList(jsonData));
                            newItem.put("passenger", jsonData);
                            travellerList.add(newItem);
                            data.put("travellerList", travellerList);
                            data.put("needReset", true);
                            mPresenter.getDataManager().respondToLinkage(mComponent);
                            return;
                        }

                        // The list was full, so the list is left untouched, but needReset and
                        // linkage still run so the component refreshes.
                        data.put("needReset", true);
                        mPresenter.getDataManager().respondToLinkage(mComponent);
                    }
                } catch (Throwable e) {
                    UniApi.getLogger().e("VacationBuyHelp.openPassengerPage", e);
                }
            }
        });
    }

    /**
     * 组件字段中的 fliWebview 开关，缺省为 false
     */
    private boolean fliWebview() {
        boolean fliWebview = false;
        if (null != mComponent) {
            JSONObject jsonObject = mComponent.getFields();
            if (jsonObject != null && jsonObject.containsKey("fliWebview")) {
                fliWebview = jsonObject.getBoolean("fliWebview");
            }
        }

        return fliWebview;
    }

    /**
     * 组件字段中的 upcPassengerTangentialSwitch 开关，缺省为 false
     */
    private boolean upcPassengerTangentialSwitch() {
        boolean upcPassengerTangentialSwitch = false;
        if (null != mComponent) {
            JSONObject jsonObject = mComponent.getFields();
            if (jsonObject != null && jsonObject.containsKey("upcPassengerTangentialSwitch")) {
                upcPassengerTangentialSwitch = jsonObject.getBoolean("upcPassengerTangentialSwitch");
            }
        }

        return upcPassengerTangentialSwitch;
    }

    /**
     * Produces one KeyValueBean per top-level key in the map's iteration order. Values are
     * referenced as they are, so nested objects are shared with the passenger.
     */
    List<KeyValueBean> toKeyValueList(JSONObject passenger) {
        ArrayList<KeyValueBean> list = new ArrayList<>();
        for (Map.Entry<String ,Object> obj : passenger.entrySet()) {
            KeyValueBean bean = new KeyValueBean();
            bean.key = obj.getKey();
            bean.value = obj.getValue();
            list.add(bean);
        }
        return list;
    }
}
