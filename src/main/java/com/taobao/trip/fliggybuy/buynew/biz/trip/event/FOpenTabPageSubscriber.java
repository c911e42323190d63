/*
 * Opens the insurance tab dialog from tab data carried in the event and records a tracking event
 * for the first tab. onEventReady reads a JSONArray from index 1 of the event's "extraParams" and
 * passes it to showInsuranceTabs, which builds a new ZenvelixBuyCancelInsuranceDialog with those
 * tabs and shows it. After that, the first tab is reported through InsuranceLogicUtils.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.basic.Utils.InsuranceLogicUtils;
import com.taobao.trip.fliggybuy.biz.hotel.widget.ZenvelixBuyCancelInsuranceDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FOpenTabPageSubscriber extends ZenvelixBuyBaseSubscriber {
    // Patch hook: calls it supports are dispatched to it instead
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        try {
            Object[] objects = (Object[]) event.e("extraParams");
            if (objects != null && objects.length > 1) {
                // A value at index 1 that is not a JSONArray throws ClassCastException, which the
                // catch logs and tracks. Arrays shorter than two entries are ignored, so no dialog
                // opens.
                JSONArray tabs = (JSONArray) objects[1];
                showInsuranceTabs(tabs);
                // Tracking needs a component and at least one tab. An empty array still opens the
                // dialog but records nothing.
                if (mComponent != null && tabs.size() > 0) {
                    JSONObject tab0 = tabs.getJSONObject(0);
                    JSONObject fields = mComponent.getFields();
                    if (tab0 != null) {
                        String tipTitle = String.format("点击%s的投保须知", tab0.getString("title"));
                        String tipPageTitle = tipTitle;
                        // The component's name, when present, replaces the tab-based title. For
                        // example, a tab title "Flight delay" with a component name "Travel cover"
                        // tracks "点击Travel cover的产品介绍". With an empty or missing name, it tracks
                        // "点击Flight delay的投保须知".
                        if (fields != null && !TextUtils.isEmpty(fields.getString("name"))) {
                            tipPageTitle = String.format("点击%s的产品介绍", fields.getString("name"));
                        }
                        // Only the first tab's "value" is reported, together with the component
                        // key, the fixed action "tip" and the chosen page title.
                        InsuranceLogicUtils.trackEvent(mComponent.getKey(), "tip", tab0.getString("value"), tipPageTitle);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.a(FOpenTabPageSubscriber.class.getSimpleName(), ex.getMessage());
            TrackTripUtil.trackError(mComponent, ex, FOpenTabPageSubscriber.class.getSimpleName());
        }
    }

    public void showInsuranceTabs(JSONArray jsonArray) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, jsonArray});
            return;
        }
        // A null array opens no dialog.
        if (jsonArray == null) {
            return;
        }
        ZenvelixBuyCancelInsuranceDialog dialog =
                new ZenvelixBuyCancelInsuranceDialog(mContext);
        // Serializing and parsing again turns the array into a List of JSONObject, the element
        // type setTabs is given. Each call creates and shows a new dialog rather than reusing one.
        String tabArrStr = JSON.toJSONString(jsonArray);
        dialog.setTabs(JSON.parseArray(tabArrStr, JSONObject.class));
        dialog.show();
    }

}
