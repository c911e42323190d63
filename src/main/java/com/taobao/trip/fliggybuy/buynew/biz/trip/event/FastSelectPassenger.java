/*
 * Handles a quick-select tap on a passenger in a capped traveller list. The tapped passenger
 * object comes from the event's extraParams. A passenger with incomplete info or an invalid
 * certificate is sent to the passenger page first, and that page's result is added to the list. A
 * complete passenger is removed if already selected. Otherwise it replaces the entry when num is
 * 1, or is appended when there is room, else a toast reports the cap. Each change writes
 * travellerList back with needReset and runs the data manager's linkage. A rollback handler is
 * attached to the event before any field is touched.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.KeyValueBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.PassengerHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastSelectPassenger extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        try {
            selectPassenger(tradeEvent);
        } catch (Exception e) {
            // Synchronous failures, including a malformed travellerList, are logged and tracked
            // against this component.
            LogUtils.a("FastSelectPassenger", e.getMessage());
            TrackTripUtil.trackError(mComponent, e , "FastSelectPassenger");
        }
    }

    private void selectPassenger(TradeEvent tradeEvent) {
        if (tradeEvent == null || mPresenter == null
                || mComponent == null){
            return;
        }

        // Registered before any change to the fields, so the event carries a handler built from
        // this component and presenter.
        tradeEvent.setRollbackHandler(new DefaultRollbackHandler(mComponent, mPresenter));
        Object[] extraParams = (Object[]) tradeEvent.getExtraData("extraParams");
        JSONObject passenger = null;
        // Only a JSONObject at index 1 counts; any other value leaves passenger null and nothing
        // happens.
        if (extraParams != null && extraParams.length > 1){
            if (extraParams[1] instanceof JSONObject)
                passenger = (JSONObject) extraParams[1];
        }

        // When the component has no fields, a fresh empty object stands in, so num stays 0 and the
        // list stays empty.
        JSONObject data = mComponent.getFields() == null ? new JSONObject() : mComponent.getFields();
        JSONArray travellerList = new JSONArray();
        int num = 0;
        // A missing or unparsable num stays 0, which makes canAdd false.
        if (data.containsKey("num")) {
            try {
                num = Integer.parseInt(data.getString("num"));
            } catch (Exception e) {
                LogUtils.a("FastSelectPassenger", e.getMessage());
            }
        }

        if (data.containsKey("travellerList")) {
            // Unlike the edit handler, this copy is not guarded locally, so a failure here reaches
            // onEventReady.
            travellerList.addAll(data.getJSONArray("travellerList"));
        }

        // Snapshot taken before any page opens. The page callback uses this value even though the
        // list may change meanwhile.
        final boolean canAdd = travellerList.size() < num;
        if (passenger != null) {
            String passengerId = passenger.getString("passengerId");
            // A flag equal to 0 means the passenger must be completed in the passenger page first.
            // This event ends once the page is opened.
            if (passenger.getInteger("fullInfo") == 0 || passenger.getInteger("validCert") == 0){
                final int finalNum = num;
                VacationBuyHelp.openPassengerPage(fliWebview(), upcPassengerTangentialSwitch(), data, passengerId, mPresenter.getContext(), new Observer<OpenPageData>() {
                    @Override
                    public void onChanged(@Nullable OpenPageData openPageData) {
                        try {
                            JSONObject jsonData = null;
                            String type = null;
                            if (openPageData != null && openPageData.intent != null) {
                                jsonData = JSON.parseObject(openPageData.intent.getExtras().getString("value"));
                                if (jsonData != null) {
                                    type = jsonData.getString("type");
                                    jsonData = jsonData.getJSONObject("passenger");
                                }
                            }

                            // A delete from the page only resets the component; the local list is
                            // not changed.
                            if (TextUtils.equals(type, "delete")) {
                                //删除旅客
                                data.put("needReset", true);
                                mPresenter.getDataManager().respondToLinkage(mComponent);
                                return;
                            }

                            // There is no duplicate-id check on this path. The completed passenger
                            // replaces the list when num is 1, is appended if there was room, or
                            // else only a reset happens.
                            if (jsonData != null){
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

                                if (canAdd) {
                                    JSONObject newItem = new JSONObject();
                                    newItem.put("pairs", toKeyValueList(jsonData));
                                    newItem.put("passenger", jsonData);
                                    travellerList.add(newItem);
                                    data.put("travellerList", travellerList);
                                    data.put("needReset", true);
                                    mPresenter.getDataManager().respondToLinkage(mComponent);
                                    return;
                                }

                                data.put("needReset", true);
                                mPresenter.getDataManager().respondToLinkage(mComponent);
                            }
                        } catch (Throwable e) {
                            UniApi.getLogger().e("setRequestData", e);
                        }
                    }
                });
                return;
            }

            // Tapping a complete passenger that is already selected deselects it. For example, [A,
            // B] with B tapped becomes [A].
            for(int i =0; i < travellerList.size(); i++){
                JSONObject keyValueBean = travellerList.getJSONObject(i);
                JSONObject orign = keyValueBean.getJSONObject("passenger");
                if (orign != null && TextUtils.equals(orign.getString("passengerId"), passengerId)){
                    travellerList.remove(i);
                    data.put("travellerList", travellerList);
                    data.put("needReset", true);
                    mPresenter.getDataManager().respondToLinkage(mComponent);
                    return;
                }
            }

            // With a cap of one, the tap swaps the single selection.
            if (num == 1){
                travellerList.clear();
                PassengerHelper.mergeCertInfo(passenger);
                // The id read before mergeCertInfo is put back so that the stored passenger keeps
                // it.
                passenger.put("passengerId", passengerId);

                JSONObject newItem = new JSONObject();
                newItem.put("pairs", toKeyValueList(passenger));
                newItem.put("passenger", passenger);
                travellerList.add(newItem);
                data.put("travellerList", travellerList);
                data.put("needReset", true);
                mPresenter.getDataManager().respondToLinkage(mComponent);

                return;
            }

            // Certificate info is merged into the tapped object itself, which is then stored as
            // the new entry.
            if (canAdd){
                PassengerHelper.mergeCertInfo(passenger);

                JSONObject newItem = new JSONObject();
                newItem.put("pairs", toKeyValueList(passenger));
                newItem.put("passenger", passenger);
                travellerList.add(newItem);
                data.put("travellerList", travellerList);
                data.put("needReset", true);
                mPresenter.getDataManager().respondToLinkage(mComponent);
                return;
            }

            // Reached only when canAdd is false, so the list is at or over num. For example, num 2
            // with 2 selected shows the limit 2, and the fields are not changed.
            if (travellerList.size() >= num) {
                UIHelper.showToast(mContext, "最多选择" + num + "人", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Builds the same flat key/value view as in FastEditPassenger: one bean per top-level key,
     * holding the value itself.
     */
    private List<KeyValueBean> toKeyValueList(JSONObject passenger) {
        ArrayList<KeyValueBean> list = new ArrayList<>();
        for (Map.Entry<String ,Object> obj : passenger.entrySet()) {
            KeyValueBean bean = new KeyValueBean();
            bean.key = obj.getKey();
            bean.value = obj.getValue();
            list.add(bean);
        }
        return list;
    }

    /**
     * 组件字段中的 fliWebview 开关，缺省为 false
     */
    private boolean fliWebview() {
        boolean fliWebview = false;
        if (null != mComponent) {
            JSONObject jsonObject = mComponent.getFields();
            if(jsonObject != null && jsonObject.containsKey("fliWebview")) {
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
            if(jsonObject != null && jsonObject.containsKey("upcPassengerTangentialSwitch")) {
                upcPassengerTangentialSwitch = jsonObject.getBoolean("upcPassengerTangentialSwitch");
            }
        }
        return upcPassengerTangentialSwitch;
    }
}
