/*
 * Fills popup components from server data. On an event it starts an FSynUicNet request. On
 * success, data.module is copied into the popup components listed in the event's mappingData, and
 * the container is refreshed. On failure, the popup window is closed. A null message, response,
 * data or module stops the success path quietly without a refresh.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.FSynUicNet;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

public class FOpenUicPopSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        // The request completes later, so mPresenter and the event fields are read when the
        // callback runs, not when the event fires.
        FSynUicNet.requestSynUic(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                if (null == message) { return; }
                // The cast requires the response data to be an FSynUicNet.Response.
                FSynUicNet.Response responseData = (FSynUicNet.Response) message.getResponseData();
                if (null == responseData) { return; }
                JSONObject data = responseData.getData();
                if (null == data) { return; }
                JSONObject module = data.getJSONObject("module");
                if (null == module) { return; }
                applyModuleToComponents(module);
            }

            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                BaseViewManager viewManager = mPresenter.getViewManager();
                if (null == viewManager) { return; }
                viewManager.closePopupWindow(false);
            }
        });
    }

    /**
     * 将 module 中的值写回 mappingData 指定的组件
     */
    private void applyModuleToComponents(JSONObject module) {
        try {
            // The event's fields give mappingData, a string holding a JSON array of popup
            // component keys.
            JSONObject fields = getEventFields();
            JSONArray mappingArray = parseMappingData(fields);
            if (null == mappingArray) { return; }
            BaseViewManager viewManager = mPresenter.getViewManager();
            if (null == viewManager) { return; }
            // Entries that are not Strings are skipped. For example, with mappingData ["a"],
            // component a with fieldName "city" and module {"city":"X"}, a's value is set to "X".
            for (Object key : mappingArray) {
                if (key instanceof String) {
                    IDMComponent comp = ComponentHelper.findPopupComponentByKey(viewManager, (String) key);
                    if (null == comp) { continue; }
                    JSONObject fields1 = comp.getFields();
                    if (null == fields1) { fields1 = new JSONObject(); }
                    /**
                     * 用组件 fields 中的 fieldName 作为 key，从 module 中取出对应的值
                     */
                    String fieldName = fields1.getString("fieldName");
                    if (module.containsKey(fieldName)) {
                        // The value is always written as a string from getString, even if module
                        // holds a number or an object.
                        fields1.put("value", module.getString(fieldName));
                    }
                }
            }
            // The refresh runs once after all writes, even when no key matched.
            viewManager.refreshCurrentContainer();
        } catch (Throwable e) {
            UniApi.c().e("FOpenUicPopSubscriber", e);
        }
    }

    /**
     * 解析 fields 中的 mappingData
     */
    public JSONArray parseMappingData(JSONObject fields) {
        try {
            if (null != fields && fields.containsKey("mappingData")) {
                return JSON.parseArray(fields.getString("mappingData"));
            }
        } catch (Throwable e) {
            UniApi.c().e("FOpenUicPopSubscriber", e);
        }
        return null;
    }
}
