/*
 * Lets the user pick a birthday for a buy-page component through a wheel picker page and stores
 * the result back in that component. onEventReady builds the page request, seeding it with the
 * current value, and opens it through the activity's event center. An observer then passes the
 * returned intent to applySelectedBirthday, which writes the "desc" extra into the component's
 * "value" field and asks the presenter's data manager to respond to linkage. Nothing is opened
 * unless the presenter's context is a ZenvelixBuyNewActivity.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.uniapi.UniApi;

import app.util.StringBundleFactory;

public class HotelSelectBirthdaySubscriber extends ZenvelixBuyBaseSubscriber {

    private static transient ISurgeon $surgeonFlag;

    // Writes the picked birthday back into the component and triggers linkage.
    static void applySelectedBirthday(HotelSelectBirthdaySubscriber hotelSelectBirthdaySubscriber, TradeEvent tradeEvent, Intent intent, IDMComponent iDMComponent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{hotelSelectBirthdaySubscriber, tradeEvent, intent, iDMComponent});
        } else if (intent != null) {
            String stringExtra = intent.getStringExtra("desc");
            if (!TextUtils.isEmpty(stringExtra)) {
                iDMComponent.getFields().put("value", stringExtra);
                hotelSelectBirthdaySubscriber.mPresenter.getDataManager().respondToLinkage(iDMComponent, tradeEvent);
            }
        }
    }

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        IDMComponent component = tradeEvent.a();
        // A DefaultRollbackHandler bound to this component and presenter is passed to the event
        // before the picker is opened.
        tradeEvent.o(new DefaultRollbackHandler(component, this.mPresenter));
        Activity context = this.mPresenter.getContext();
        if (context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
            FliggyEventCenter zenvelixEventCenter = zenvelixBuyNewActivity.getZenvelixEventCenter();
            OpenPageData openPageData = new OpenPageData();
            openPageData.action = 3;
            openPageData.pageName = "passenger_wheel_select";
            Bundle stringBundle = StringBundleFactory.stringBundle("type", "birthday");
            // The current value becomes the preselection only if splitting it on "-" gives exactly
            // three parts. For example, "1990-05-12" is sent as "select", while "1990-05" or
            // "12/05/1990" is left out and the picker opens with only type "birthday".
            if (!TextUtils.isEmpty(component.getFields().getString("value"))) {
                try {
                    String[] split = component.getFields().getString("value").split("-");
                    if (split != null && split.length == 3) {
                        stringBundle.putString("select", component.getFields().getString("value"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            openPageData.bundle = stringBundle;
            // The picker is opened with action 3 and request code 10013; whatever it returns
            // reaches the observer below.
            openPageData.requestCode = 10013;
            // These final copies let the anonymous observer reach the event and the component
            // after onEventReady has returned.
            final TradeEvent tradeEvent2 = tradeEvent;
            final IDMComponent iDMComponent = component;
            // The observer is registered against the activity, and each result it receives is
            // applied to the component captured above.
            zenvelixEventCenter.openPageForResult(openPageData).observe(zenvelixBuyNewActivity, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData openPageData) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, openPageData});
                    } else if (openPageData != null) {
                        try {
                            if (openPageData.intent != null) {
                                HotelSelectBirthdaySubscriber.applySelectedBirthday(HotelSelectBirthdaySubscriber.this, tradeEvent2, openPageData.intent, iDMComponent);
                            }
                        } catch (Exception e) {
                            UniApi.c().e("HotelSelectHotelReceiptSubscriber", e);
                        }
                    }
                }
            });
        }
    }
}
