/*
 * Reports an exposure for a component of the buy page to the hosting ZenvelixBuyNewActivity's
 * trackExp, passing the component tag, a copy of the event's component fields and SPM keys. The C
 * and D keys come first from a tagged tail of the event's extra params, then from this
 * subscriber's own component fields, and a single "spm" field is the last resort.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.event;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import java.util.HashMap;

public class ExposureEvent extends BaseSubscriber {

    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        // When the ISurgeon in $surgeonFlag supports id "1", the whole call goes to its dispatch
        // and the body below is skipped.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        try {
            // Any failure in this block, such as extraParams not being an Object[], lands in the
            // catch below and no exposure is sent.
            Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
            String spmC = null;
            String spmD = null;
            // extra params may end with "SPMFLAG", spmC, spmD
            if (extraParams == null || extraParams.length <= 3 || extraParams[extraParams.length - 3] == null || !TextUtils.equals("SPMFLAG", extraParams[extraParams.length - 3].toString()) || extraParams[extraParams.length - 2] == null || extraParams[extraParams.length - 1] == null) {
            } else {
                // Reached only with at least four elements: ["a","SPMFLAG","c1","d1"] gives spmC
                // "c1" and spmD "d1", while a three-element ["SPMFLAG","c1","d1"] fails the length
                // test and falls through to the component fields.
                spmC = extraParams[extraParams.length - 2].toString();
                spmD = extraParams[extraParams.length - 1].toString();
            }
            HashMap hashMap = new HashMap();
            if (!(tradeEvent.a() == null || tradeEvent.a().getFields() == null)) {
                for (String key : tradeEvent.a().getFields().keySet()) {
                    hashMap.put(key, tradeEvent.a().getFields().getString(key));
                }
            }
            String spm = (String) hashMap.get("spm");
            // If either key is empty, both are replaced together from this subscriber's component,
            // so a key from the extra params is never paired with a component value.
            if (TextUtils.isEmpty(spmC) || TextUtils.isEmpty(spmD)) {
                spmC = this.mComponent.getFields().getString("spmC");
                spmD = this.mComponent.getFields().getString("spmD");
            }
            Activity context = this.mPresenter.getContext();
            if (context instanceof ZenvelixBuyNewActivity) {
                ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
                // With no usable C/D pair, the single "spm" copied from the event's fields is
                // used; if that is empty too, nothing is tracked.
                if (TextUtils.isEmpty(spmC) || TextUtils.isEmpty(spmD)) {
                    if (!TextUtils.isEmpty(spm)) {
                        zenvelixBuyNewActivity.trackExp(this.mComponent.getTag(), hashMap, spm);
                    }
                } else {
                    zenvelixBuyNewActivity.trackExp(this.mComponent.getTag(), hashMap, spmC, spmD);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
