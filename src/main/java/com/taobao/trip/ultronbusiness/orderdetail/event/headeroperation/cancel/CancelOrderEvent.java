package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.cancel;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

import mivevan.android.uniapi.UniApi;

public class CancelOrderEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Tells listeners that this order was cancelled, with the order id in the "OrderId" extra. Any
     * failure is only logged and never rethrown.
     */
    static void sendRefreshBroadcast(CancelOrderEvent orderEvent, String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{orderEvent, str});
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("REFRESH_ORDER_STATUE_CANCED");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("OrderId", str);
            // A local broadcast reaches only receivers in this app process.
            LocalBroadcastManager.getInstance(orderEvent.getContext()).sendBroadcast(intent);
        } catch (Exception e) {
            UniApi.c().w("CancelOrderEvent", e);
        }
    }
}
