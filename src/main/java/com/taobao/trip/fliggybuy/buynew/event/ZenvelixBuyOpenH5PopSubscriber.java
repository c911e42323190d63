/*
 * Shows an H5 popup for an event's IDMComponent and, on the popup's close event, merges any
 * returned data into that component's fields and triggers linkage through the presenter. The popup
 * configuration comes from extraParams[1] when it is a JSONObject whose popUrl passes the
 * TextUtils.b check. Otherwise it comes from the component's own fields, provided their popUrl
 * passes the same check. If neither source qualifies, nothing is shown.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSONObject;
import com.libra.TextUtils;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.basic.RequestTracker;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.unicorn.widget.TripH5Dialog;

public class ZenvelixBuyOpenH5PopSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        if (event == null) {
            return;
        }

        if (event.a() == null || event.a().getFields() == null) {
            return;
        }

        /**
         * extraParams[1]:模型配置popData
         */
        Object params = event.e("extraParams");
        IDMComponent component = event.a();
        IPresenter presenter = event.f();

        TripH5Dialog dialog = null;
        // The instanceof test already rejects null. A non-array, an array with fewer than two
        // elements or a non-JSONObject at index 1 all fall through to the field-based fallback
        // below.
        if (params != null && params instanceof Object[]) {
            Object[] paramsArr = (Object[]) params;
            if (paramsArr.length >= 2) {
                if (paramsArr[1] instanceof JSONObject) {
                    JSONObject popData = (JSONObject) paramsArr[1];
                    if (!TextUtils.b(popData.getString("popUrl"))) {
                        //模型中有配置
                        dialog = new TripH5Dialog(event.b(), popData, component.getFields(), 2);
                    }
                }
            }
        }

        // This fallback runs only when extraParams produced no dialog, and the component's fields
        // are then passed as both maps.
        if (dialog == null && !TextUtils.b(component.getFields().getString("popUrl"))) {
            //框架中有配置
            dialog = new TripH5Dialog(event.b(), event.a().getFields(), event.a().getFields(), 2);
        }
        if (dialog != null) {
            dialog.setEventListener(new TripH5Dialog.EventListener() {
                @Override
                public void onEvent(TripH5Dialog dialog, String eventId, JSONObject params) {
                    // Only the close event ID is handled; any other ID leaves the dialog open and
                    // changes nothing.
                    if ("close".equals(eventId)) {
                        if (presenter != null && component != null && component.getFields() != null) {
                            if (params != null && params.containsKey("data")) {
                                // Values under data overwrite fields with the same name. For
                                // example, data {count: 2} replaces an existing count field before
                                // linkage runs.
                                component.getFields().putAll(params.getJSONObject("data"));
                            }
                            // Marked right before respondToLinkage, so the start recorded by
                            // RequestTracker comes before the linkage call.
                            RequestTracker.getInstance().markAdjustOrderStart();
                            presenter.respondToLinkage(component);
                        }
                        // The dialog is dismissed even when the presenter or component is missing,
                        // so a close event always takes the dialog down.
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }
}
