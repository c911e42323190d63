/*
 * Turns a trade event into an exposure tracking record. onHandleEvent needs both a bound component
 * and a presenter, and reads the spm parts and business arguments from the end of the event's
 * extraParams array. It then calls sendExposureLog, which resolves the full spm, adds it to the
 * argument map and reports the exposure against the current page name. Any exception, including a
 * non-String entry or bad JSON, is caught and logged with TLog.
 */
package com.taobao.trip.fliggybuy.cashier.event;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;

import mivevan.android.uniapi.UniApi;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ZenvelixCashierExposureLog extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixCashierExposureLog() {
    }

    /**
     * exposureArgs must be non-null and mutable, because the resolved spm is written into it under
     * "spm" before tracking. When hook id "2" is supported, it takes over all arguments.
     */
    private void sendExposureLog(String exposureArg, Map<String, String> exposureArgs, String cSpm, String cSpmCd) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            String spm = UniApi.g().getSpmWithSpmCD(cSpm, cSpmCd);
            exposureArgs.put("spm", spm);
            UniApi.g().trackExposure(spm, UniApi.g().getCurrentPageName(), exposureArg, exposureArgs);
            return;
        }
        iSurgeon.surgeon$dispatch("2", new Object[]{this, exposureArg, exposureArgs, cSpm, cSpmCd});
    }

    @Override // com.alibaba.android.ultron.trade.event.BaseSubscriber
    protected void onHandleEvent(TradeEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            try {
                if (this.mComponent != null) {
                    IPresenter presenter = this.mPresenter;
                    if (presenter != null) {
                        presenter.getContext();
                        Map<String, String> params = new HashMap<>();
                        Object[] extraParams = (Object[]) event.e("extraParams");
                        String cSpm = "";
                        String cSpmCd = "";
                        // the last three extra params are cSpm, cSpmCd and the biz args JSON
                        if (extraParams != null && extraParams.length > 2) {
                            cSpmCd = (String) extraParams[extraParams.length - 2];
                            cSpm = (String) extraParams[extraParams.length - 3];
                            JSON bizArgsJson = JSON.parseObject((String) extraParams[extraParams.length - 1]);
                            if (bizArgsJson != null) {
                                // The JSON text is URL-encoded as UTF-8, so for example {"a":1} is
                                // stored as %7B%22a%22%3A1%7D.
                                params.put("bizArgs", URLEncoder.encode(bizArgsJson.toString(), "UTF-8"));
                            }
                        }
                        sendExposureLog("SendInsExposureLog", params, cSpm, cSpmCd);
                    }
                }
            } catch (Throwable e) {
                TLog.loge("ZenvelixInsuranceExposureLog", "ZenvelixInsuranceExposureLog", e);
            }
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, event});
        }
    }
}
