/*
 * Reports an insurance exposure event using the last three entries of the event's extraParams. The
 * third-from-last entry is spmA, the second-from-last is spmB, and the last is a JSON string of
 * business arguments. That JSON is merged with the activity's linked tracking params, URL-encoded,
 * and sent as bizArgs through the activity's trackExp.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.app.Activity;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Sends the insurance exposure tracking event through the buy page. Only a ZenvelixBuyNewActivity
 * host is tracked; other contexts are skipped.
 */
public class ZenvelixInsuranceExposureLog extends BaseSubscriber {
    /**
     * Instrumentation hook for this class, checked at the top of each method. When
     * InstrumentAPI.support reports that it claims the method's index, the call is handed to it
     * and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            try {
                if (mComponent == null || mPresenter == null) {
                    return;
                }
                Activity activity = mPresenter.getContext();
                if (activity instanceof ZenvelixBuyNewActivity) {
                    ZenvelixBuyNewActivity buyActivity = (ZenvelixBuyNewActivity) activity;
                    HashMap<String, String> args = new HashMap<>();
                    String spmB = "";
                    String spmA = "";
                    Object extra = tradeEvent.e("extraParams");
                    // Example: extraParams [x, "a", "b", "{\"k\":1}"] gives spmA "a", spmB "b" and
                    // bizArgs {k:1} plus the linked params. Without extraParams, both spm values
                    // stay empty and no bizArgs is sent, but the exposure is still tracked.
                    if (extra != null && ((Object[]) extra).length > 1) {
                        spmB = (String) ((Object[]) extra)[((Object[]) extra).length - 2];
                        spmA = (String) ((Object[]) extra)[((Object[]) extra).length - 3];
                        JSONObject bizArgs = JSON.parseObject((String) ((Object[]) extra)[((Object[]) extra).length - 1]);
                        if (bizArgs != null) {
                            // putAll runs after parsing, so a key that appears both in the event
                            // JSON and in the linked tracking params ends up with the linked
                            // value.
                            bizArgs.putAll(SpmUtil.buildLinkedTrackParams(buyActivity));
                            args.put("bizArgs", URLEncoder.encode(bizArgs.toString(), "UTF-8"));
                        }
                    }
                    buyActivity.trackExp("SendInsExposureLog", args, spmA, spmB);
                }
            } catch (Throwable e) {
                // Any failure, such as a non-array extraParams, a non-string entry or unparsable
                // JSON, is only logged, and no exposure is sent.
                TLog.loge("ZenvelixInsuranceExposureLog", "ZenvelixInsuranceExposureLog", e);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
        }
    }
}
