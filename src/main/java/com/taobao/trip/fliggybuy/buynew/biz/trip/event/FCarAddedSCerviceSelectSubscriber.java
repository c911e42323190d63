/*
 * Toggles the isSelected flag of the bound component when an event arrives, unless the component
 * is marked isFixed, then asks the data manager to respond to linkage with the new value.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class FCarAddedSCerviceSelectSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        if (this.mComponent != null && this.mPresenter != null) {
            try {
                JSONObject fields = this.mComponent.getFields();
                if (fields != null) {
                    // A missing isFixed counts as not fixed. A missing isSelected counts as false,
                    // so the first toggle sets it to true.
                    if (!fields.containsKey("isFixed") || !fields.getBoolean("isFixed").booleanValue()) {
                        boolean wasSelected = fields.containsKey("isSelected") && fields.getBoolean("isSelected").booleanValue();
                        Map hashMap = new HashMap();
                        hashMap.put("isSelected", !wasSelected);
                        writeDataBackToComponent(hashMap);
                        // Linkage is only requested when the presenter has a data manager; the new
                        // value is written back either way.
                        BaseDataManager dataManager = this.mPresenter.getDataManager();
                        if (dataManager != null) {
                            dataManager.respondToLinkage(this.mComponent, tradeEvent);
                        }
                    } else {
                        return;
                    }
                }
                return;
            } catch (Exception e) {
                LogUtils.a("FCarAddedSCerviceSelectSubscriber", e.getMessage());
                TrackTripUtil.trackError(this.mComponent, e, "FCarAddedSCerviceSelectSubscriber");
            }
        } else {
            return;
        }
    }
}
