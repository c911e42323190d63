/*
 * Opens a country selection page for result when a trade event fires, then copies the picked
 * country into the event's component and asks the data manager to respond to the linkage.
 * onEventReady attaches a rollback handler, opens the page through the activity's event center and
 * observes the result with the activity as lifecycle owner. The observer passes each non-null
 * result that carries an intent to the static applyNationSelection, handing over the enclosing
 * subscriber explicitly. Every method first checks its hotpatch hook and, when a patch supports
 * it, dispatches there and returns.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import java.util.Objects;

import app.util.StringBundleFactory;

public class FSelectNationSubscriber extends ZenvelixBuyBaseSubscriber {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        // Key "1" routes this method to the patch; applyNationSelection uses key "2".
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        Activity activity = mPresenter.getContext();
        // Only ZenvelixBuyNewActivity supplies the event center; in any other context the event does
        // nothing.
        if (activity instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity buyNewActivity = (ZenvelixBuyNewActivity) activity;
            FliggyEventCenter center = buyNewActivity.getZenvelixEventCenter();
            IDMComponent component = tradeEvent.getComponent();
            // The handler wraps the event's component and the presenter, and it is set before the
            // page opens, so it is already in place when the result later triggers linkage.
            tradeEvent.setRollbackHandler(new DefaultRollbackHandler(component, mPresenter));
            com.taobao.trip.eventcenter.OpenPageData openPageData = new com.taobao.trip.eventcenter.OpenPageData();
            openPageData.action = 3;
            openPageData.pageName = "passenger_list_select";
            // The target page receives "type" set to "country" in its bundle.
            openPageData.bundle = StringBundleFactory.stringBundle("type", "country");
            openPageData.requestCode = 10001;

            // Observing with the activity as lifecycle owner ties result delivery to the
            // activity's lifecycle, and tradeEvent is captured here for use when the result
            // arrives.
            center.openPageForResult(openPageData).observe(buyNewActivity, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData openPageData) {
                    ISurgeon observerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(observerSurgeon, "1")) {
                        observerSurgeon.surgeon$dispatch("1", new Object[]{this, openPageData});
                        return;
                    }
                    // A null result, or one with no intent, is ignored and leaves the component
                    // fields unchanged.
                    if (openPageData == null) {
                        return;
                    }
                    if(openPageData.intent != null) {
                        applyNationSelection(FSelectNationSubscriber.this, tradeEvent, openPageData.intent);
                    }
                }
            });
        }
    }

    static void applyNationSelection(FSelectNationSubscriber nationSubscriber, TradeEvent tradeEvent, Intent intent) {
        // A null subscriber throws NullPointerException even before the hook is checked.
        Objects.requireNonNull(nationSubscriber);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{nationSubscriber, tradeEvent, intent});
        } else if (tradeEvent != null && intent != null && !TextUtils.isEmpty(intent.getStringExtra("desc"))) {
            IDMComponent component = tradeEvent.getComponent();
            JSONObject fields = component.getFields();
            fields.put("value", intent.getStringExtra("desc"));
            fields.put("countryCode", intent.getStringExtra("value"));
            nationSubscriber.mPresenter.getDataManager().respondToLinkage(component, tradeEvent);
        }
    }
}
