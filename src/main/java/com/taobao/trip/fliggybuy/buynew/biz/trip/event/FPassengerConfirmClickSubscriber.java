/*
 * Opens the passenger picker popup's confirm step: it reads which options are marked selected in
 * the popup's list component and writes them as the travellerList of the component that opened the
 * popup. onEventReady first reports how long the picker was open, using the static timestamp that
 * FPassengerSubscriber set on the opening click. It then calls confirmPassengerSelection, which
 * enforces the "num" limit, triggers a linkage refresh and closes the popup. Every method first
 * checks the static ISurgeon and, when InstrumentAPI.support accepts that method's index, forwards
 * the call there and skips its own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.util.Pair;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.KeyValueBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.PassengerHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FPassengerConfirmClickSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Checked at the top of each method with a per-method index ("1", "2", "3"); while null or
     * unsupported, the local body runs.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Needs a non-null event, presenter and view manager. The popup trigger's first element is the
     * component that opened the picker, and its fields receive the result. When there is no
     * trigger or no component, nothing is written, but the popup is still closed.
     */
    private void confirmPassengerSelection(TradeEvent evt) {
        IPresenter presenter;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, evt});
        } else if (evt != null && (presenter = mPresenter) != null) {
            BaseViewManager baseViewManager = presenter.getViewManager();
            if (baseViewManager != null) {
                Pair pair = baseViewManager.getPopupWindowTrigger();
                if (pair != null) {
                    IDMComponent component = (IDMComponent) pair.first;
                    if (component != null) {
                        // The rollback handler is registered before the trigger's fields are
                        // changed, so the event can restore the component if the linkage fails.
                        evt.setRollbackHandler(new DefaultRollbackHandler(component, mPresenter));
                        JSONObject jsonObject = component.getFields();
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        JSONObject jsonObject2 = jsonObject;
                        JSONArray jsonArray = new JSONArray();
                        // The limit defaults to 0. An absent or unparsable "num" is only logged,
                        // so any non-empty selection then exceeds the limit and shows the toast.
                        int num = 0;
                        if (jsonObject2.containsKey("num")) {
                            try {
                                num = Integer.parseInt(jsonObject2.getString("num"));
                            } catch (Exception e) {
                                LogUtils.a("FPassengerConfirmClickSubscriber", e.getMessage());
                            }
                        }
                        // PassengerHelper locates the component whose "options" array backs the
                        // popup list; each option may carry a "selected" flag and the full
                        // passenger record under "allData".
                        IDMComponent tempComp = new PassengerHelper(mPresenter.getContext(), component, baseViewManager).findTargetComponent();
                        if (tempComp != null) {
                            JSONObject fields2 = tempComp.getFields();
                            if (fields2 != null && fields2.containsKey("options")) {
                                JSONArray options = fields2.getJSONArray("options");
                                if (options != null && options.size() > 0) {
                                    for (int i = 0; i < options.size(); i++) {
                                        JSONObject options2 = options.getJSONObject(i);
                                        JSONObject passenger = null;
                                        // A missing option or a missing "selected" key counts as
                                        // not selected.
                                        boolean selected = options2 != null ? options2.containsKey("selected") ? options2.getBooleanValue("selected") : false : false;
                                        if (options2 != null && options2.containsKey("allData")) {
                                            passenger = options2.getJSONObject("allData");
                                        }
                                        if (selected) {
                                            JSONObject addItem = new JSONObject();
                                            addItem.put("pairs", toKeyValuePairs(passenger));
                                            addItem.put("passenger", passenger);
                                            jsonArray.add(addItem);
                                        }
                                    }
                                }
                            }
                        }
                        // Example: num 2 with three selected options gives size 3 > 2, so a toast
                        // shows the limit and the method returns early. The travellerList is left
                        // unchanged and the popup stays open, so the user can deselect.
                        if (jsonArray.size() > num) {
                            UIHelper.showToast(this.mContext, "最多选择" + num + "人", Toast.LENGTH_SHORT);
                            return;
                        }
                        // The whole travellerList is replaced by the current selection, not
                        // merged. "needReset" is set before respondToLinkage so the refresh sees
                        // it.
                        jsonObject2.put("travellerList", jsonArray);
                        jsonObject2.put("needReset", Boolean.TRUE);
                        mPresenter.getDataManager().respondToLinkage(component);
                    }
                }
                // Reached on every path except the over-limit return.
                baseViewManager.closePopupWindow(false);
            }
        }
    }

    /**
     * Builds one KeyValueBean per entry of the passenger object, in the object's own iteration
     * order; an empty object yields an empty list.
     */
    private List<KeyValueBean> toKeyValuePairs(JSONObject jsonObject) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (List) iSurgeon.surgeon$dispatch("3", new Object[]{this, jsonObject});
        }
        ArrayList<KeyValueBean> pairs = new ArrayList<>();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            KeyValueBean bean = new KeyValueBean();
            bean.key = entry.getKey();
            bean.value = entry.getValue();
            pairs.add(bean);
        }
        return pairs;
    }

    @Override
    protected void onEventReady(TradeEvent evt) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, evt});
            return;
        }
        super.onEventReady(evt);
        try {
            Map<String, String> args = new HashMap<>(1);
            // Example: the picker was opened at clickTimestamp 10000 and confirmed at 13500, so
            // "interval" is "3500" milliseconds.
            args.put("interval", String.valueOf(System.currentTimeMillis() - FPassengerSubscriber.clickTimestamp));
            ((ZenvelixBuyPresenter) evt.getPresenter()).commitTrackEvent(args, "1", "vacation_UPC_duration");
        } catch (Throwable throwable) {
            try {
                UniApi.getLogger().e("convertView click", throwable);
            } catch (Exception e) {
                LogUtils.a("FPassengerConfirmClickSubscriber", e.getMessage());
                TrackTripUtil.trackError(this.mComponent, e, "FPassengerConfirmClickSubscriber");
                return;
            }
        }
        // Exceptions from the confirmation are logged and tracked against the component instead of
        // propagating to the event chain.
        try {
            confirmPassengerSelection(evt);
        } catch (Exception e) {
            LogUtils.a("FPassengerConfirmClickSubscriber", e.getMessage());
            TrackTripUtil.trackError(this.mComponent, e, "FPassengerConfirmClickSubscriber");
        }
    }
}
