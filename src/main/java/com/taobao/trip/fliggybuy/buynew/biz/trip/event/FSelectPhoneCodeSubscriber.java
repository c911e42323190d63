/*
 * Opens a web page through VacationBuyHelp so the user can pick a phone area code, then stores
 * that code on the component. The anonymous Observer runs later, when the opened page sends back
 * an OpenPageData result. It reads the code from the result intent's extras and writes phoneCode
 * and touched=true into the component's fields. It then asks the data manager to run linkage for
 * the event that opened the page. Errors while opening the page or while handling the result are
 * reported through TrackTripUtil.trackError and are not rethrown.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import java.util.HashMap;
import java.util.Map;

public class FSelectPhoneCodeSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    private FliggyEventCenter eventCenter = null;
    private ZenvelixBuyNewActivity activity = null;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        // When the ISurgeon hook reports support for key "1", the whole call goes to it with this
        // instance and the event, and the body below is skipped.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        try {
            Activity mActivity = mPresenter.getContext();
            // activity and eventCenter are only assigned when the host is a ZenvelixBuyNewActivity,
            // and both are passed to the page opener either way.
            if (mActivity instanceof ZenvelixBuyNewActivity) {
                activity = (ZenvelixBuyNewActivity)mActivity;
                eventCenter = activity.getZenvelixEventCenter();
            }
            // The observer captures tradeEvent from this call, so the later result is linked back
            // to the event that opened the page, not to whatever event came after it.
            VacationBuyHelp.openWebViewPage(activity, eventCenter, 1003, "https://h5.m.taobao.com/trip/buy-subpage/nation-code/index.html", new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData data) {
                    ISurgeon observerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(observerSurgeon, "1")) {
                        observerSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                        return;
                    }
                    try {
                        // A null data, intent or extras bundle throws here, and the catch below
                        // reports it with nothing written back.
                        Bundle bundle = data.intent.getExtras();
                        // The result may carry a JSON string under "value"; when there is none,
                        // parseObject yields null and the code falls back to a plain extra.
                        JSONObject jsonObject = JSON.parseObject(bundle.getString("value"));
                        // For example, a "value" extra of {"area_code":"X"} gives X. Without a
                        // parsable "value", the top-level "area_code" extra is used, and that may
                        // itself be null.
                        String phoneCode = jsonObject != null ? jsonObject.getString("area_code") : bundle.getString("area_code");
                        Map<String, Object> updateFields = new HashMap<>();
                        updateFields.put("phoneCode", phoneCode);
                        updateFields.put("touched", true);
                        writeDataBackToComponent(updateFields);
                        // Runs after the write-back, so the linkage sees the new phoneCode.
                        mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
                    } catch (Exception e) {
                        TrackTripUtil.trackError(mComponent, e, "FSelectPhoneCodeSubscriber");
                    }
                }
            });

        } catch (Exception e) {
            TrackTripUtil.trackError(mComponent, e, "FSelectPhoneCodeSubscriber");
        }
    }
}
