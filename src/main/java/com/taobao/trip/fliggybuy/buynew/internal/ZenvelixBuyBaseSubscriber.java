package com.taobao.trip.fliggybuy.buynew.internal;

import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Base for subscribers: tracks the click, then forwards the event to onEventReady unless async
 * floating data is still loading.
 */
public class ZenvelixBuyBaseSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixBuyBaseSubscriber() {
    }

    /**
     * Final so every subclass gets tracking and the async check; subclasses put their work in
     * onEventReady.
     */
    @Override
    @CallSuper
    protected final void onHandleEvent(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        boolean support = InstrumentAPI.support(surgeon, "1");
        boolean shouldContinue = true;
        // Hook 1 replaces the whole method; hook 2 only the tracking step; hook 3 only the
        // continue check, supplying its result.
        if (support) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, tradeEvent});
        } else {
            try {
                if (tradeEvent != null && (tradeEvent.f() instanceof ZenvelixBuyPresenter)) {
                    String tag = tradeEvent.a().getTag();
                    String d = tradeEvent.d();
                    Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
                    // a trailing "SPMFLAG", tag, value triple overrides the component's tag and the event value
                    if (extraParams != null && extraParams.length > 3 && extraParams[extraParams.length - 3] != null && TextUtils.equals("SPMFLAG", extraParams[extraParams.length - 3].toString()) && extraParams[extraParams.length - 2] != null && extraParams[extraParams.length - 1] != null) {
                        // With length 4, [x, "SPMFLAG", "tagA", "v"] gives tag "tagA" and value
                        // "v"; an array of exactly three elements is ignored.
                        tag = extraParams[extraParams.length - 2].toString();
                        d = extraParams[extraParams.length - 1].toString();
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (tradeEvent.a().getFields() != null) {
                        for (String key : tradeEvent.a().getFields().keySet()) {
                            hashMap.put(key, tradeEvent.a().getFields().getString(key));
                        }
                    }
                    ((ZenvelixBuyPresenter) tradeEvent.f()).trackClickWithSpm(null, tradeEvent.d(), hashMap, tag, d);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            shouldContinue = (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, tradeEvent});
        } else if (tradeEvent != null) {
            try {
                Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
                // Blocking needs both needAsyncLoadFloating true on the component and a
                // "NEEDASYNC" string among the extra parameters.
                if (!(extraParams == null || tradeEvent.a() == null || tradeEvent.a().getFields() == null || !tradeEvent.a().getFields().getBooleanValue("needAsyncLoadFloating"))) {
                    for (Object param : extraParams) {
                        if (param instanceof String) {
                            if (TextUtils.equals("NEEDASYNC", param.toString())) {
                                shouldContinue = false;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failed check leaves shouldContinue true, so the event still goes through.
                UniApi.c().e("ZenvelixBuyBaseSubscriber", "checkToContinue", e);
            }
        }
        // A null event still reaches onEventReady when the check did not block it.
        if (shouldContinue) {
            onEventReady(tradeEvent);
            return;
        }
        // Blocked events are not queued; the user is told to retry while the presenter reloads the
        // async data.
        ToastUtils.g(this.mContext, "获取数据中，请稍后再试", 0).show();
        if (tradeEvent != null) {
            try {
                if (tradeEvent.f() instanceof ZenvelixBuyPresenter) {
                    ((ZenvelixBuyPresenter) tradeEvent.f()).reloadAsyncInfo();
                }
            } catch (Exception e) {
                UniApi.c().e("ZenvelixBuyBaseSubscriber", "retryAsyncInfo error", e);
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on events that passed the async
     * check.
     */
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, tradeEvent});
        }
    }
}
