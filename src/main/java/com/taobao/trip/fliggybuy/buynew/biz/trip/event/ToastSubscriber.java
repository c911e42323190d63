/*
 * Shows a short toast with the text from the event's extraParams[1].
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.UIHelper;

public class ToastSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag = null;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
        } else if (this.mComponent != null) {
            Object[] objArr = (Object[]) tradeEvent.getParam("extraParams");
            // The message must be a String at index 1. A missing, non-String or empty message
            // shows nothing.
            if (objArr != null && objArr.length > 1 && (objArr[1] instanceof String)) {
                String message = (String) objArr[1];
                if (!TextUtils.isEmpty(message)) {
                    UIHelper.showToast(this.mContext, message, Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
