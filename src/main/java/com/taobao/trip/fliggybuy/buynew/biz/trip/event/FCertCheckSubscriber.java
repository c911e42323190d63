/*
 * Applies a choice made in a certificate-options popup, where the event's extraParams array names
 * the selected option and the text to show on the component that opened the popup.
 * updateCertOptions marks the matching option selected in the bound component and updates the
 * title and subTitle of the popup trigger taken from the view manager. It then closes the popup
 * and requests linkage on that trigger.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class FCertCheckSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        try {
            updateCertOptions(tradeEvent);
        } catch (Exception e) {
            LogUtils.a("FCertCheckSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FCertCheckSubscriber");
        }
    }

    private void updateCertOptions(TradeEvent tradeEvent) {
        IDMComponent iDMComponent = null;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, tradeEvent});
        } else if (mComponent != null && tradeEvent != null && mPresenter != null) {
            // Expected layout: index 1 is the selected option id, index 2 the title text and index
            // 3 the subtitle text. With params {x, "A", "T", "S"}, option A is selected, the title
            // reads T, the subtitle reads S, and value and selectId become A.
            Object[] params = (Object[]) tradeEvent.e("extraParams");
            BaseViewManager viewManager = mPresenter.getViewManager();
            if (viewManager == null) {
                return;
            }
            // With fewer than two params nothing is updated. The popup is still closed, and no
            // linkage is requested because no trigger was looked up.
            if (params != null && params.length > 1) {
                JSONObject fields = mComponent.getFields();
                if (fields != null && fields.containsKey("options")) {
                    JSONArray options = fields.getJSONArray("options");
                    if (options != null && options.size() > 0) {
                        // Every option whose id equals params[1] is marked selected and all others
                        // are cleared; a single match is not enforced.
                        for (int i = 0; i < options.size(); i++) {
                            JSONObject option = (JSONObject) options.get(i);
                            if (option != null) {
                                if (TextUtils.equals(option.getString("id"), (String) params[1])) {
                                    option.put("selected", Boolean.valueOf(true));
                                } else {
                                    option.put("selected", Boolean.valueOf(false));
                                }
                            }
                        }
                    }
                    // The options are written back whenever the key exists, even when the array is
                    // null or empty.
                    Map hashMap = new HashMap();
                    hashMap.put("options", options);
                    writeDataBackToComponent(hashMap);
                }
                Pair popupWindowTrigger = viewManager.getPopupWindowTrigger();
                // Returning here, or when the trigger component is null, leaves the popup open.
                if (popupWindowTrigger == null) {
                    return;
                }
                iDMComponent = (IDMComponent) popupWindowTrigger.first;
                if (iDMComponent == null) {
                    return;
                }
                tradeEvent.o(new DefaultRollbackHandler(iDMComponent, mPresenter));
                JSONObject triggerFields = iDMComponent.getFields();
                // Title and subTitle are edited in place when the trigger already has them, with a
                // fixed colour of #333333 and font size 14.
                if (params.length > 2) {
                    JSONObject target = triggerFields == null ? new JSONObject() : triggerFields;
                    JSONObject title = target.containsKey("title") ? target.getJSONObject("title") : new JSONObject();
                    title.put("value", params[2]);
                    title.put("color", "#333333");
                    title.put("fontSize", "14");
                    target.put("title", title);
                    triggerFields = target;
                }
                if (params.length > 3) {
                    JSONObject subTarget = triggerFields == null ? new JSONObject() : triggerFields;
                    JSONObject subTitle = subTarget.containsKey("subTitle") ? subTarget.getJSONObject("subTitle") : new JSONObject();
                    subTitle.put("value", params[3]);
                    subTitle.put("color", "#333333");
                    subTitle.put("fontSize", "14");
                    subTarget.put("subTitle", subTitle);
                    subTarget.put("value", params[1]);
                    subTarget.put("selectId", params[1]);
                }
            }
            viewManager.closePopupWindow(false);
            if (iDMComponent != null) {
                // Linkage runs on the trigger component, not the bound one, and only after the
                // popup is closed.
                mPresenter.getDataManager().respondToLinkage(iDMComponent, tradeEvent);
            }
        }
    }
}
