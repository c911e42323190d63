/*
 * Toggles the selection of one insurance item in the component's insuranceSinkItems, then requests
 * an update through either a simple adjust request or a full linkage. The event's extraParams hold
 * the item's current selected state at index 1, its section at index 2 and its uniqueKey at index
 * 3. Sections listed in insuranceViewSinkVO.singleOptionSections allow only one selected item, and
 * singleSupportUnselected marks which of those sections may also be left empty.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.net.ZenveLixSimpleAdjustNet;

public class ZenvelixInsuranceTypeSelectSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        boolean isSingleOption;
        boolean isSingleUnselected;
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            super.onEventReady(tradeEvent);
            try {
                tradeEvent.o(new DefaultRollbackHandler(this.mComponent, this.mPresenter));
                JSONObject data = this.mComponent.getFields();
                JSONArray items = data.getJSONObject("insuranceSinkItems").getJSONArray("items");
                Object[] extraParams = (Object[]) tradeEvent.e("extraParams");
                String belongSection = null;
                boolean selected = false;
                String key = null;
                // Needs at least four entries; with fewer, selected stays false and section and
                // key stay null.
                if (null != extraParams && extraParams.length > 3) {
                    if (extraParams[1] instanceof String) {
                        selected = Boolean.parseBoolean((String) extraParams[1]);
                    } else if (extraParams[1] instanceof Boolean) {
                        selected = ((Boolean) extraParams[1]).booleanValue();
                    }
                    belongSection = (String) extraParams[2];
                    key = (String) extraParams[3];
                }
                JSONObject viewModel = data.getJSONObject("insuranceViewSinkVO");
                JSONArray singleSections = viewModel.getJSONArray("singleOptionSections");
                JSONArray singleUnselected = viewModel.getJSONArray("singleSupportUnselected");
                if (singleSections != null) {
                    isSingleOption = singleSections.contains(belongSection);
                } else {
                    isSingleOption = false;
                }
                if (singleUnselected != null) {
                    isSingleUnselected = singleUnselected.contains(belongSection);
                } else {
                    isSingleUnselected = false;
                }
                // Tapping the already selected option of a single-option section that cannot be
                // emptied returns here, before any change or request.
                if (isSingleOption && selected && !isSingleUnselected) {
                    return;
                }
                // Choosing a new option first clears every item in its section, so the toggle
                // below leaves it as the only selected item. Example: in section S, A is selected
                // and B is not; an event for B with selected false clears A and B, then B flips to
                // true. When the section may be emptied and the event says selected true, this
                // step is skipped and the toggle clears the item.
                if (isSingleOption && !selected) {
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (TextUtils.equals(belongSection, item.getString("belongSection"))) {
                            item.put("selected", false);
                        }
                    }
                }
                for (int i2 = 0; i2 < items.size(); i2++) {
                    JSONObject item2 = items.getJSONObject(i2);
                    if (TextUtils.equals(key, item2.getString("uniqueKey"))) {
                        item2.put("selected", Boolean.valueOf(!item2.getBooleanValue("selected")));
                        break;
                    }
                }
                if (data.getBooleanValue("simple")) {
                    ZenveLixSimpleAdjustNet.requestSimpleAdjust(this.mComponent, this.mContext, tradeEvent, this.mPresenter, null);
                } else {
                    this.mPresenter.getDataManager().respondToLinkage(this.mComponent, tradeEvent);
                }
            } catch (Throwable e) {
                // Any failure, including a missing insuranceSinkItems or insuranceViewSinkVO, is
                // logged; by then the fields may already be partly changed.
                TLog.e("ZenvelixInsuranceTypeSelectSubscriber", e);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
        }
    }
}
