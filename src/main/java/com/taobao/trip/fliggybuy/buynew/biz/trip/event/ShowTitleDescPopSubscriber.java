/*
 * Shows a tip dialog whose title comes from extraParams[1] and whose body text comes from
 * extraParams[2], with a fixed button label.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerEnNameTipDialog;

import app.util.JsonObjectFactory;

public class ShowTitleDescPopSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag = null;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        String title;
        String text;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        if (this.mComponent != null) {
            Object[] objArr = (Object[]) tradeEvent.getParam("extraParams");
            // At least three entries are needed. A non-String entry becomes null, so the dialog is
            // still shown, with a null title or body.
            if (objArr != null && objArr.length > 2) {
                if (objArr[1] instanceof String) {
                    title = (String) objArr[1];
                } else {
                    title = null;
                }
                if (objArr[2] instanceof String) {
                    text = (String) objArr[2];
                } else {
                    text = null;
                }
                // The dialog config holds the title, the button label and, added below, a
                // textList.
                JSONObject createTwoEntryJson = JsonObjectFactory.createTwoEntryJson("title", title, "buttonName", "确定");
                JSONArray jSONArray = new JSONArray();
                // The body is a one-element textList, which may hold null.
                jSONArray.add(text);
                createTwoEntryJson.put("textList", jSONArray);
                new EditPassengerEnNameTipDialog(this.mContext, createTwoEntryJson).show();
            }
        }
    }
}
