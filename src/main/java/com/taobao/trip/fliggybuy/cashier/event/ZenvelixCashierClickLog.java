/*
 * Turns a trade event into a click tracking record. onHandleEvent takes the spm parts and optional
 * business arguments from the tail of the event's extraParams array. It passes them, with the
 * presenter's body layout view, to sendClickLog, which builds the full spm through UniApi and
 * uploads the click. Errors anywhere on that path are caught and logged with TLog, so a malformed
 * event never reaches the caller.
 */
package com.taobao.trip.fliggybuy.cashier.event;

import android.view.View;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixCashierClickLog extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixCashierClickLog() {
    }

    /**
     * Combines cSpm and cSpmCd into one spm through UniApi, then uploads it with the view, event
     * name and argument map. When hook id "2" is supported, all arguments go to the hook instead.
     */
    public void sendClickLog(View view, String arg1, Map<String, String> map, String cSpm, String cSpmCd) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            String spm = UniApi.g().getSpmWithSpmCD(cSpm, cSpmCd);
            UniApi.g().uploadClickProps(view, arg1, map, spm);
            return;
        }
        iSurgeon.surgeon$dispatch("2", new Object[]{this, view, arg1, map, cSpm, cSpmCd});
    }

    @Override // com.alibaba.android.ultron.trade.event.BaseSubscriber
    protected void onHandleEvent(TradeEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            try {
                String cSpm = "";
                String cSpmCd = "";
                if (this.mComponent != null) {
                    this.mPresenter.getContext();
                    Map<String, String> params = new HashMap<>();
                    Object[] extraParams = (Object[]) event.e("extraParams");
                    // With two or fewer entries both spm parts stay empty and no bizArgs is added,
                    // yet a click is still sent.
                    if (extraParams == null || extraParams.length <= 2) {
                        cSpm = "";
                        cSpmCd = "";
                    } else {
                        // Indexes count from the end. With five entries, cSpm is index 2, cSpmCd
                        // index 3 and the bizArgs JSON index 4, while indexes 0 and 1 are ignored.
                        cSpmCd = (String) extraParams[extraParams.length - 2];
                        cSpm = (String) extraParams[extraParams.length - 3];
                        JSONObject bizArgsJson = JSON.parseObject((String) extraParams[extraParams.length - 1]);
                        if (bizArgsJson != null) {
                            params.put("bizArgs", JSON.toJSONString(bizArgsJson));
                        }
                    }
                    sendClickLog(this.mPresenter.getViewManager().getBodyLayout(), "SendInsClickLog", params, cSpm, cSpmCd);
                }
            } catch (Throwable e) {
                TLog.loge("ZenvelixInsuranceClickLog", "ZenvelixInsuranceClickLog", e);
            }
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, event});
        }
    }
}
