/*
 * Reports a click on a buy-page component to the hosting ZenvelixBuyNewActivity's trackClick,
 * passing the component tag, a copy of the event's component fields and SPM keys. It resolves the
 * keys the same way ExposureEvent does: first a tagged tail of the extra params, then this
 * subscriber's component fields, then a single "spm" value. Unlike exposure, it sends nothing when
 * the copied field map is empty.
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

public class TrackClickEvent extends BaseSubscriber {

    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        // When the ISurgeon in $surgeonFlag supports id "1", the call goes to its dispatch and
        // none of the tracking below runs.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        try {
            Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
            String spmC = null;
            String spmD = null;
            // extra params may end with "SPMFLAG", spmC, spmD
            if (extraParams == null || extraParams.length <= 3 || extraParams[extraParams.length - 3] == null || !TextUtils.equals("SPMFLAG", extraParams[extraParams.length - 3].toString()) || extraParams[extraParams.length - 2] == null || extraParams[extraParams.length - 1] == null) {
            } else {
                // Reached only when there are at least four extra params, the third-from-last is
                // "SPMFLAG" and the two values after it are non-null. For example, [obj,
                // "SPMFLAG", "c2", "d5"] gives spmC "c2" and spmD "d5".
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
            // If either key is empty, both are taken from this subscriber's component fields,
            // where they may still be null or empty.
            if (TextUtils.isEmpty(spmC) || TextUtils.isEmpty(spmD)) {
                spmC = this.mComponent.getFields().getString("spmC");
                spmD = this.mComponent.getFields().getString("spmD");
            }
            Activity context = this.mPresenter.getContext();
            // An event whose component or fields are null leaves the map empty, so no click is
            // reported at all, even with a valid SPM pair.
            if ((context instanceof ZenvelixBuyNewActivity) && !hashMap.isEmpty()) {
                ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
                if (TextUtils.isEmpty(spmC) || TextUtils.isEmpty(spmD)) {
                    if (!TextUtils.isEmpty(spm)) {
                        // The first trackClick argument is null on both paths; the single-spm form
                        // is used only when no C/D pair survived.
                        zenvelixBuyNewActivity.trackClick(null, this.mComponent.getTag(), hashMap, spm);
                    }
                } else {
                    zenvelixBuyNewActivity.trackClick(null, this.mComponent.getTag(), hashMap, spmC, spmD);
                }
            }
        } catch (Exception e) {
            // Any exception, for example a ClassCastException from the extraParams cast, is
            // printed and dropped, so click handling never throws to its caller.
            e.printStackTrace();
        }
    }
}
