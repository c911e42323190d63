/*
 * Handles a tap on one passenger in the selection list, with the tapped passenger's data passed as
 * the event's second extra parameter. When the passenger has incomplete info or no valid
 * certificate, it opens the passenger edit page and applies that page's result in an Observer.
 * Otherwise it toggles the passenger: it removes an existing selection with the same id, or adds
 * the passenger while the "num" limit allows. It replaces the list when num is 1. Each change
 * writes travellerList and needReset into the component's fields and then calls respondToLinkage.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.KeyValueBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.PassengerHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FPassengerSelectSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Used both as the LogUtils tag and as the tracking label in onEventReady.
     */
    private final String logTag;

    public FPassengerSelectSubscriber() {
        this.logTag = "FPassengerSelectSubscriber";
    }

    /**
     * Needs an event, presenter and component. The rollback handler is set before any field is
     * changed, so a failed linkage can restore the component.
     */
    private void selectPassenger(final TradeEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, event});
        } else if (event != null && this.mPresenter != null && this.mComponent != null) {
            event.setRollbackHandler(new DefaultRollbackHandler(this.mComponent, this.mPresenter));
            JSONObject jsonObject = null;
            // The tapped passenger is extraParams[1] only when it is a JSONObject. In any other
            // case jsonObject stays null and the method ends without changing the list.
            Object[] extParams = (Object[]) event.getExtraData("extraParams");
            if (extParams != null && extParams.length > 1) {
                Object extraParam = extParams[1];
                if (extraParam instanceof JSONObject) {
                    jsonObject = (JSONObject) extraParam;
                }
            }
            JSONObject fields = this.mComponent.getFields();
            if (this.mComponent.getFields() == null) {
                fields = new JSONObject();
            }
            // The new array holds the existing entries, so removing or clearing here does not
            // alter the component's list until travellerList is put back.
            final JSONArray selectPassengers = new JSONArray();
            int num = 0;
            if (fields.containsKey("num")) {
                try {
                    num = Integer.parseInt(fields.getString("num"));
                } catch (Exception e) {
                    LogUtils.a(this.logTag, e.getMessage());
                }
            }
            if (fields.containsKey("travellerList")) {
                selectPassengers.addAll(fields.getJSONArray("travellerList"));
            }
            // Computed once, before any change. Example: num 3 with two entries gives true; with
            // three entries it gives false. A num of 0 always gives false.
            final boolean canAdd = selectPassengers.size() < num;
            if (jsonObject != null) {
                String passengerId = jsonObject.getString("passengerId");
                if (jsonObject.getInteger("fullInfo").intValue() == 0 || jsonObject.getInteger("validCert").intValue() == 0) {
                    // Incomplete passenger info: open the edit page and apply its result
                    final int maxNum = num;
                    final JSONObject componentFields = fields;
                    // The two flags come from the component's fields and default to false. The
                    // Observer receives the page result.
                    VacationBuyHelp.openPassengerPage(useFliWebview(), isUpcPassengerTangentialSwitch(), componentFields, passengerId, this.mPresenter.getContext(), new Observer<OpenPageData>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onChanged(@Nullable OpenPageData openPageData) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this, openPageData});
                                return;
                            }
                            String type = null;
                            JSONObject passenger = null;
                            try {
                                if (!(openPageData == null || openPageData.intent == null)) {
                                    // The page result is a JSON string under the intent extra
                                    // "value". Its "type" and "passenger" decide the branch below.
                                    JSONObject temp = JSON.parseObject(openPageData.intent.getExtras().getString("value"));
                                    if (temp != null) {
                                        type = temp.getString("type");
                                        passenger = temp.getJSONObject("passenger");
                                    }
                                }
                                // A "delete" result leaves the list unchanged and only forces a
                                // reset and a linkage refresh.
                                if (TextUtils.equals(type, "delete")) {
                                    componentFields.put("needReset", Boolean.TRUE);
                                    FPassengerSelectSubscriber.this.mPresenter.getDataManager().respondToLinkage(FPassengerSelectSubscriber.this.mComponent, event);
                                } else if (passenger != null) {
                                    // With a limit of one, the edited passenger replaces whatever
                                    // was selected.
                                    if (maxNum == 1) {
                                        selectPassengers.clear();
                                        JSONObject travellerEntry = new JSONObject();
                                        travellerEntry.put("pairs", FPassengerSelectSubscriber.this.toKeyValuePairs(passenger));
                                        travellerEntry.put("passenger", passenger);
                                        selectPassengers.add(travellerEntry);
                                        componentFields.put("travellerList", selectPassengers);
                                        componentFields.put("needReset", Boolean.TRUE);
                                        FPassengerSelectSubscriber.this.mPresenter.getDataManager().respondToLinkage(FPassengerSelectSubscriber.this.mComponent, event);
                                    } else if (canAdd) {
                                        JSONObject travellerEntry = new JSONObject();
                                        travellerEntry.put("pairs", FPassengerSelectSubscriber.this.toKeyValuePairs(passenger));
                                        travellerEntry.put("passenger", passenger);
                                        selectPassengers.add(travellerEntry);
                                        componentFields.put("travellerList", selectPassengers);
                                        componentFields.put("needReset", Boolean.TRUE);
                                        FPassengerSelectSubscriber.this.mPresenter.getDataManager().respondToLinkage(FPassengerSelectSubscriber.this.mComponent, event);
                                    } else {
                                        componentFields.put("needReset", Boolean.TRUE);
                                        FPassengerSelectSubscriber.this.mPresenter.getDataManager().respondToLinkage(FPassengerSelectSubscriber.this.mComponent, event);
                                    }
                                }
                            } catch (Throwable throwable) {
                                UniApi.getLogger().e("setRequestData", throwable);
                            }
                        }
                    });
                    // Returns here so an incomplete passenger is never added directly; only the
                    // page result path can change the list.
                    return;
                }
                // A tap on an already selected passenger, matched by passengerId, deselects it.
                // Only the first match is removed.
                for (int i = 0; i < selectPassengers.size(); i++) {
                    JSONObject addItem = selectPassengers.getJSONObject(i);
                    JSONObject passenger = addItem.getJSONObject("passenger");
                    if (passenger != null && TextUtils.equals(passenger.getString("passengerId"), passengerId)) {
                        selectPassengers.remove(i);
                        fields.put("travellerList", selectPassengers);
                        fields.put("needReset", Boolean.TRUE);
                        // "needKeepOrder" is set only on deselection. This linkage call is the one
                        // that does not pass the event.
                        fields.put("needKeepOrder", Boolean.TRUE);
                        this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
                        return;
                    }
                }
                // Single-select: the list is cleared and holds only the tapped passenger.
                // passengerId is put back after mergeCertInfo so the merged object keeps the id it
                // was matched by.
                if (num == 1) {
                    selectPassengers.clear();
                    PassengerHelper.mergeCertInfo(jsonObject);
                    jsonObject.put("passengerId", passengerId);
                    JSONObject travellerEntry = new JSONObject();
                    travellerEntry.put("pairs", toKeyValuePairs(jsonObject));
                    travellerEntry.put("passenger", jsonObject);
                    selectPassengers.add(travellerEntry);
                    fields.put("travellerList", selectPassengers);
                    fields.put("needReset", Boolean.TRUE);
                    this.mPresenter.getDataManager().respondToLinkage(this.mComponent, event);
                } else if (canAdd) {
                    PassengerHelper.mergeCertInfo(jsonObject);
                    JSONObject travellerEntry = new JSONObject();
                    travellerEntry.put("pairs", toKeyValuePairs(jsonObject));
                    travellerEntry.put("passenger", jsonObject);
                    selectPassengers.add(travellerEntry);
                    fields.put("travellerList", selectPassengers);
                    fields.put("needReset", Boolean.TRUE);
                    this.mPresenter.getDataManager().respondToLinkage(this.mComponent, event);
                } else if (selectPassengers.size() >= num) {
                    UIHelper.showToast(this.mContext, "最多选择" + num + "人", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Reads the "fliWebview" flag from the component's fields. An absent component, fields or key
     * gives false.
     */
    private boolean useFliWebview() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        if (this.mComponent != null) {
            JSONObject fields = this.mComponent.getFields();
            if (fields != null && fields.containsKey("fliWebview")) {
                return fields.getBoolean("fliWebview");
            }
        }
        return false;
    }

    /**
     * Reads "upcPassengerTangentialSwitch" from the component's fields in the same way, defaulting
     * to false.
     */
    private boolean isUpcPassengerTangentialSwitch() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        }
        if (this.mComponent != null) {
            JSONObject fields = this.mComponent.getFields();
            if (fields != null && fields.containsKey("upcPassengerTangentialSwitch")) {
                return fields.getBoolean("upcPassengerTangentialSwitch");
            }
        }
        return false;
    }

    /**
     * Produces one KeyValueBean per passenger entry. The list is stored beside the passenger as
     * "pairs".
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
            selectPassenger(evt);
        } catch (Exception e) {
            LogUtils.a(this.logTag, e.getMessage());
            TrackTripUtil.trackError(this.mComponent, e, this.logTag);
        }
    }
}
