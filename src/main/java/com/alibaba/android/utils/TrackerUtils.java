/*
 * Dispatches a component's configured event through the presenter's trade event handler,
 * optionally adding extra tracking arguments. sendUserTrack passes an empty map with the
 * "userTrack" key to sendComponentEvent. That method reads the first event stored under the key,
 * merges the extra params into its fields' "args", and wraps the result in a DMEvent. It then
 * dispatches a TradeEvent that carries the component.
 */
package com.alibaba.android.utils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于埋点用的工具
 */
public class TrackerUtils {
    /**
     * 发送userTrack事件，不带额外参数
     *
     * @param presenter
     * @param component
     */
    public static void sendUserTrack(IPresenter presenter, IDMComponent component) {
        //额外参数
        HashMap<String, String> extParams = new HashMap<>();
        // With an empty map, no "args" object is created, so the event's fields are dispatched as
        // configured.
        sendComponentEvent(presenter, component, extParams, "userTrack");
    }

    /**
     * @param presenter
     * @param component
     * @param extParams 额外参数
     * @param key       需要使用的event的key
     */
    public static void sendComponentEvent(IPresenter presenter, IDMComponent component, HashMap<String, String> extParams, String key) {
        // The event is built before the key check, so a component without the key still triggers
        // one buildTradeEvent call but dispatches nothing.
        TradeEvent tradeEvent = presenter.getTradeEventHandler().buildTradeEvent();
        if (!component.getEvents().containsKey(key)) {
            return;
        }
        JSONArray eventArray = component.getEvents().getJSONArray(key);
        // Only the first entry under the key is used; any further entries in the array are
        // ignored.
        JSONObject eventJO = eventArray.getJSONObject(0);
        tradeEvent.setEventType(eventJO.getString("type"));
        // A missing "fields" object becomes a new empty JSONObject, so the event is still
        // dispatched with at least the extra args.
        JSONObject fields = eventJO.getJSONObject("fields") == null ? new JSONObject() : eventJO.getJSONObject("fields");
        JSONObject args = fields.getJSONObject("args");
        // "args" is created and attached only when there is something to put in it. When args is
        // null, extParams is empty, so the loop below never dereferences it.
        if (args == null && !extParams.isEmpty()) {
            args = new JSONObject();
            fields.put("args", args);
        }
        for (Map.Entry<String, String> en : extParams.entrySet()) {
            args.put(en.getKey(), en.getValue());
        }
        // The DMEvent reuses the event's type and the possibly augmented fields, with an empty
        // third list.
        tradeEvent.setTriggerEvent(new DMEvent(eventJO.getString("type"), fields, new ArrayList()));
        tradeEvent.setComponent(component);
        presenter.getTradeEventHandler().dispatchEvent(tradeEvent);
    }

    // The short names the callers use for the two senders above.
    public static void a(IPresenter presenter, IDMComponent component) {
        sendUserTrack(presenter, component);
    }

    public static void b(IPresenter presenter, IDMComponent component, HashMap<String, String> extParams, String key) {
        sendComponentEvent(presenter, component, extParams, key);
    }
}
