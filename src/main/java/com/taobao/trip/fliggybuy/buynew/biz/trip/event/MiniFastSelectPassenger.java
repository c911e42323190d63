/*
 * Handles a quick passenger-pick event on a trip buy page by adding, replacing or removing one
 * cached passenger in the component's travellerList. onEventReady takes the activity's UIHelper
 * and calls selectPassenger. If the cached passenger has full info and a valid certificate, the
 * passenger list is first checked through PassengerCheckNet, and the async callback then writes
 * the component fields, fills in the contact phone, redraws the container and records the elapsed
 * time. Otherwise a passenger page is opened, and its result is merged through the data manager's
 * linkage. Every branch mutates the same fields object read from mComponent, so later reads of
 * that component see the new list.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.basic.model.PassengerUtil;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.KeyValueBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.PassengerCheckNet;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.PassengerHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.loadingutils.LoadingAnimationUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subscriber for the quick-select passenger event; its state is the inherited presenter, component
 * and context, plus the UIHelper taken per event.
 */
public class MiniFastSelectPassenger extends ZenvelixBuyBaseSubscriber {
    /**
     * Set in onEventReady only when the context is the buy activity; when null, the loading dialog
     * fallbacks are skipped.
     */
    UIHelper uiHelper;

    /**
     * Selects one of four outcomes for the cached passenger: removal when already listed,
     * replacement when one traveller is allowed, append when there is room, or a toast when full.
     * Incomplete passengers go to the passenger page instead.
     */
    private void selectPassenger(TradeEvent event) {
        // Without the presenter or component there is nothing to read or redraw, so the event is
        // dropped.
        if (event == null || mPresenter == null || mComponent == null) {
            return;
        }
        event.setRollbackHandler(new DefaultRollbackHandler(mComponent, mPresenter));
        // Index 1 of the event's extra parameters carries the cached passenger; other indexes are
        // not read here.
        Object[] extraParams = (Object[]) event.getExtraData("extraParams");
        // Declared without an initializer and assigned once in each branch, so it stays
        // effectively final and the anonymous callbacks below can capture it.
        JSONObject cachePassenger;
        if (extraParams != null && extraParams.length > 1 && extraParams[1] instanceof JSONObject) {
            cachePassenger = (JSONObject) extraParams[1];

            // The certificate info is merged before the display text is derived, so certTypeText
            // reflects the merged certType.
            PassengerHelper.mergeCertInfo(cachePassenger);
            cachePassenger.put("certTypeText", PassengerUtil.getCardTypeName(String.valueOf(cachePassenger.getInteger("certType"))));
        } else {
            cachePassenger = null;
        }
        // A missing fields map falls back to a fresh object, which keeps the reads below from
        // failing; writes to it do not reach the component.
        JSONObject fields = mComponent.getFields() != null ? mComponent.getFields() : new JSONObject();
        // allPassengerArray holds travellerList entries shaped as pairs plus passenger;
        // allPassengers holds the flat passengerList used only to clear selection flags.
        JSONArray allPassengerArray = new JSONArray();
        JSONArray allPassengers = new JSONArray();
        // Maximum traveller count. A missing or non-numeric num leaves it at 0, which skips the
        // one-traveller and room branches and lands on the full-list toast. Example: "3" parses to
        // 3.
        int num = 0;
        try {
            num = Integer.parseInt(fields.getString("num"));
        } catch (Exception e) {
            UniApi.getLogger().e("FastSelectPassenger", e.getMessage());
        }
        if (fields.containsKey("travellerList")) {
            allPassengerArray.addAll(fields.getJSONArray("travellerList"));
        }
        if (fields.containsKey("passengerList")) {
            allPassengers.addAll(fields.getJSONArray("passengerList"));
        }
        if (cachePassenger != null) {
            String passengerId = cachePassenger.getString("passengerId");
            // Both flags must be non-zero to skip the completion page; a zero in either opens the
            // passenger page for this passengerId.
            if (cachePassenger.getInteger("fullInfo") != 0 && cachePassenger.getInteger("validCert") != 0) {
                LoadingAnimationUtils loadingAnimationUtils = null;
                // Taken before any request so trackElapsed measures the whole check round trip.
                final long start = System.currentTimeMillis();
                // The animated loader is only available from the buy activity; otherwise the
                // UIHelper dialog is the fallback.
                if (mContext instanceof ZenvelixBuyNewActivity) {
                    loadingAnimationUtils = ((ZenvelixBuyNewActivity) mContext).getLoadingAnimationUtils();
                }
                // A match by passengerId means the passenger is already chosen, so picking it
                // again deselects it.
                for (int i = 0; i < allPassengerArray.size(); i++) {
                    JSONObject passengerObject = allPassengerArray.getJSONObject(i).getJSONObject("passenger");
                    if (passengerObject != null && TextUtils.equals(passengerObject.getString("passengerId"), passengerId)) {
                        // Removing inside the loop is safe here because the loop ends with a
                        // return right after the match.
                        allPassengerArray.remove(i);
                        cachePassenger.put("selected", false);
                        // The remaining travellers are re-checked so the server can recompute tips
                        // and phone for the shrunk list.
                        JSONArray passengers = extractPassengers(allPassengerArray);
                        if (loadingAnimationUtils != null && loadingAnimationUtils.isLoadingSupported()) {
                            loadingAnimationUtils.showLoading(mComponent);
                        } else {
                            if (uiHelper != null) {
                                uiHelper.showLoadingWithMessage("");
                            }
                        }
                        // loadingAnimationUtils is assigned twice, so an effectively final copy is
                        // needed for the anonymous callback.
                        final LoadingAnimationUtils finalLoadingAnimationUtils = loadingAnimationUtils;
                        // The callback hides the loader in both onFailed and onFinish, so each of
                        // the two outcomes dismisses it.
                        PassengerCheckNet.checkPassengers(PassengerCheckNet.buildCheckRequest(fields, passengers), new FusionCallBack() {
                            @Override
                            public void onFailed(FusionMessage message) {
                                super.onFailed(message);
                                if (finalLoadingAnimationUtils != null && finalLoadingAnimationUtils.isLoadingSupported()) {
                                    finalLoadingAnimationUtils.hideLoading();
                                } else {
                                    if (uiHelper != null) {
                                        uiHelper.dismissDialog();
                                    }
                                }
                            }

                            @Override
                            public void onFinish(FusionMessage message) {
                                super.onFinish(message);
                                JSONObject data = null;
                                // Unlike the add branches, this update runs even without a parsed
                                // response; data then stays null, so typeSubTip and the phone are
                                // written as null.
                                if (message.getResponseData() instanceof PassengerCheckNet.Response) {
                                    data = ((PassengerCheckNet.Response) message.getResponseData()).getData();
                                }
                                fields.put("typeSubTip", getTypeSubTip(data));
                                // The array with the passenger removed replaces travellerList, and
                                // needReset marks the component for reset on the next redraw.
                                fields.put("travellerList", allPassengerArray);
                                fields.put("needReset", true);
                                // Must run before refreshCurrentContainer so the redraw picks up
                                // the new contact phone.
                                refreshContactPhone(mContext, getPhone(data));
                                mPresenter.getViewManager().refreshCurrentContainer();
                                if (finalLoadingAnimationUtils != null && finalLoadingAnimationUtils.isLoadingSupported()) {
                                    finalLoadingAnimationUtils.hideLoading();
                                } else {
                                    if (uiHelper != null) {
                                        uiHelper.dismissDialog();
                                    }
                                }
                                trackElapsed(start);
                            }
                        });
                        // Return stops the loop and the add branches below from also running for a
                        // deselected passenger.
                        return;
                    }
                }
                // With a single-traveller limit the cached passenger replaces whoever is listed,
                // so only it is sent for checking.
                if (num == 1) {
                    JSONArray addFastPassengerArray = new JSONArray();
                    addFastPassengerArray.add(cachePassenger);
                    if (loadingAnimationUtils != null && loadingAnimationUtils.isLoadingSupported()) {
                        loadingAnimationUtils.showLoading(mComponent);
                    } else {
                        if (uiHelper != null) {
                            uiHelper.showLoadingWithMessage("");
                        }
                    }
                    final LoadingAnimationUtils finalLoadingAnimationUtils1 = loadingAnimationUtils;
                    PassengerCheckNet.checkPassengers(PassengerCheckNet.buildCheckRequest(fields, addFastPassengerArray), new FusionCallBack() {
                        @Override
                        public void onFailed(FusionMessage message) {
                            super.onFailed(message);
                            if (finalLoadingAnimationUtils1 != null && finalLoadingAnimationUtils1.isLoadingSupported()) {
                                finalLoadingAnimationUtils1.hideLoading();
                            } else {
                                if (uiHelper != null) {
                                    uiHelper.dismissDialog();
                                }
                            }
                        }

                        @Override
                        public void onFinish(FusionMessage message) {
                            super.onFinish(message);
                            // The loader is hidden before validation, so a rejected passenger
                            // still clears it.
                            if (finalLoadingAnimationUtils1 != null && finalLoadingAnimationUtils1.isLoadingSupported()) {
                                finalLoadingAnimationUtils1.hideLoading();
                            } else {
                                if (uiHelper != null) {
                                    uiHelper.dismissDialog();
                                }
                            }
                            if (message.getResponseData() instanceof PassengerCheckNet.Response) {
                                JSONObject data = ((PassengerCheckNet.Response) message.getResponseData()).getData();
                                // A failed check leaves travellerList unchanged; isPassengerValid
                                // has already shown any server error toast.
                                if (!isPassengerValid(data, passengerId)) {
                                    return;
                                }
                                // Updates the fields before the phone and redraw, so the container
                                // renders the replaced list.
                                updateSelectedPassenger(fields, allPassengers, allPassengerArray, cachePassenger, passengerId, data);
                                refreshContactPhone(mContext, getPhone(data));
                                mPresenter.getViewManager().refreshCurrentContainer();
                                trackElapsed(start);
                            }
                        }
                    });
                    return;
                }
                // Room remains, so the check request covers the existing travellers plus the new
                // one. Example: num 3 with 2 listed sends 3 passengers.
                if (allPassengerArray.size() < num) {
                    JSONArray passengers = extractPassengers(allPassengerArray);
                    passengers.add(cachePassenger);
                    if (loadingAnimationUtils != null && loadingAnimationUtils.isLoadingSupported()) {
                        loadingAnimationUtils.showLoading(mComponent);
                    } else {
                        if (uiHelper != null) {
                            uiHelper.showLoadingWithMessage("");
                        }
                    }
                    final LoadingAnimationUtils finalLoadingAnimationUtils2 = loadingAnimationUtils;
                    PassengerCheckNet.checkPassengers(PassengerCheckNet.buildCheckRequest(fields, passengers), new FusionCallBack() {
                        @Override
                        public void onFailed(FusionMessage message) {
                            super.onFailed(message);
                            if (finalLoadingAnimationUtils2 != null && finalLoadingAnimationUtils2.isLoadingSupported()) {
                                finalLoadingAnimationUtils2.hideLoading();
                            } else {
                                if (uiHelper != null) {
                                    uiHelper.dismissDialog();
                                }
                            }
                        }

                        @Override
                        public void onFinish(FusionMessage message) {
                            super.onFinish(message);
                            if (finalLoadingAnimationUtils2 != null && finalLoadingAnimationUtils2.isLoadingSupported()) {
                                finalLoadingAnimationUtils2.hideLoading();
                            } else {
                                if (uiHelper != null) {
                                    uiHelper.dismissDialog();
                                }
                            }
                            // A response of any other type silently ends the flow, with the loader
                            // already hidden.
                            if (message.getResponseData() instanceof PassengerCheckNet.Response) {
                                JSONObject data = ((PassengerCheckNet.Response) message.getResponseData()).getData();
                                if (!isPassengerValid(data, passengerId)) {
                                    return;
                                }
                                // Appends rather than replaces, keeping existing travellers and
                                // their selection.
                                appendTraveller(fields, allPassengerArray, cachePassenger, data);
                                refreshContactPhone(mContext, getPhone(data));
                                mPresenter.getViewManager().refreshCurrentContainer();
                                trackElapsed(start);
                            }
                        }
                    });
                    return;
                }
                // Reached only when the list already holds num or more; for example num 2 with 2
                // listed shows a toast saying at most 2 people can be selected.
                if (allPassengerArray.size() >= num) {
                    UIHelper.showToast(mContext, "最多选择" + num + "人", Toast.LENGTH_SHORT);
                }
            } else {
                // Both switches come from the component fields and default to false when absent.
                boolean newMode = isFliWebview();
                boolean officialTangentialSwitch = isUpcPassengerTangentialSwitch();
                // num is reassigned inside the try above, so it needs an effectively final copy
                // for the observer.
                final int finalNum = num;
                // The observer receives the page result asynchronously, and all changes it makes
                // go through respondToLinkage instead of refreshCurrentContainer.
                VacationBuyHelp.openPassengerPage(newMode, officialTangentialSwitch, fields, passengerId, mPresenter.getContext(), new Observer<OpenPageData>() {
                    @Override
                    public void onChanged(@Nullable OpenPageData openPageData) {
                        try {
                            Intent intent;
                            JSONObject passenger = null;
                            String type = null;
                            // The result arrives as a JSON string under the "value" extra, with a
                            // type and a passenger object; missing extras end in the catch and are
                            // logged.
                            if (openPageData != null && (intent = openPageData.intent) != null) {
                                Bundle bundle = intent.getExtras();
                                String key = bundle.getString("value");
                                JSONObject value = JSON.parseObject(key);
                                if (value != null) {
                                    type = value.getString("type");
                                    passenger = value.getJSONObject("passenger");
                                }
                            }
                            // A deletion on the page only needs the linkage re-run; the list is
                            // left as is here.
                            if (TextUtils.equals(type, "delete")) {
                                fields.put("needReset", true);
                                //重新主动触发出行人和联系人的联动
                                mPresenter.getDataManager().respondToLinkage(mComponent);
                                return;
                            }
                            if (passenger != null) {
                                // Mirrors the quick path: a single-traveller limit replaces the
                                // list, room appends, and a full list only triggers linkage.
                                if (finalNum == 1) {
                                    allPassengerArray.clear();
                                    JSONObject pair = new JSONObject();
                                    pair.put("pairs", toKeyValueList(passenger));
                                    pair.put("passenger", passenger);
                                    allPassengerArray.add(pair);
                                    fields.put("travellerList", allPassengerArray);
                                    fields.put("needReset", true);
                                    //重新主动触发出行人和联系人的联动
                                    mPresenter.getDataManager().respondToLinkage(mComponent);
                                    return;
                                } else if (allPassengerArray.size() < finalNum) {
                                    JSONObject pair = new JSONObject();
                                    pair.put("pairs", toKeyValueList(passenger));
                                    pair.put("passenger", passenger);
                                    allPassengerArray.add(pair);
                                    fields.put("travellerList", allPassengerArray);
                                    fields.put("needReset", true);
                                    //重新主动触发出行人和联系人的联动
                                    mPresenter.getDataManager().respondToLinkage(mComponent);
                                } else {
                                    fields.put("needReset", true);
                                    //重新主动触发出行人和联系人的联动
                                    mPresenter.getDataManager().respondToLinkage(mComponent);
                                }
                            }
                        } catch (Throwable e) {
                            UniApi.getLogger().e("setRequestData", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds one KeyValueBean per passenger entry in the map's iteration order; values are the
     * same objects, not copies.
     */
    final List<KeyValueBean> toKeyValueList(JSONObject passenger) {
        List<KeyValueBean> pairs = new ArrayList<>();
        for (Map.Entry<String, Object> entry : passenger.entrySet()) {
            KeyValueBean nv = new KeyValueBean();
            nv.key = entry.getKey();
            nv.value = entry.getValue();
            pairs.add(nv);
        }
        return pairs;
    }

    /**
     * Null-tolerant so callbacks can pass a missing response straight through.
     */
    static String getPhone(JSONObject data) {
        return data == null ? null : data.getString("phone");
    }

    /**
     * Writes the checked phone into the contact phone component found by tag. If no component
     * matches, the value goes into a discarded object, so nothing changes.
     */
    static void refreshContactPhone(Context context, String phoneNumber) {
        try {
            IDMComponent dmComponent = ComponentHelper.findComponentByTag(context, "zenvelixTripNewContactPhone");
            JSONObject fields = dmComponent != null ? dmComponent.getFields() : new JSONObject();
            fields.put("value", phoneNumber);
        } catch (Throwable e) {
            UniApi.getLogger().e("refreshPhoneNum", e);
        }
    }

    /**
     * Reports elapsed milliseconds since start; for example a start 850 ms earlier sends time
     * "850".
     */
    static void trackElapsed(long start) {
        HashMap<String, String> mapArgs = new HashMap<>(1);
        mapArgs.put("time", String.valueOf(System.currentTimeMillis() - start));
        UniApi.getUserTracker().trackCommitEvent("zenvelix-buy-upc-mini", null, mapArgs);
    }

    /**
     * Returns true only when the first entry of passengerValidResponses holds a result for
     * passengerId with pass true. A failing match shows its popErrorMsg and keeps scanning, so the
     * method returns false.
     */
    boolean isPassengerValid(JSONObject data, String passengerId) {
        if (data == null) {
            return false;
        }
        try {
            JSONArray validResponses = data.getJSONArray("passengerValidResponses");
            if (validResponses == null || validResponses.size() <= 0) {
                return false;
            }
            // Only the first response entry is inspected; any further entries are ignored.
            JSONObject root = validResponses.getJSONObject(0);
            JSONArray results = root.getJSONArray("passengerValidResults");
            if (results == null) {
                return false;
            }
            for (int i = 0; i < results.size(); i++) {
                JSONObject item = results.getJSONObject(i);
                if (!(item != null && TextUtils.equals(passengerId, item.getString("passengerId")))) {
                    continue;
                }
                // A matching result without a pass flag cannot unbox and ends in the catch, giving
                // false.
                if (item.getBoolean("pass")) {
                    return true;
                }
                String errorMsg = item.getString("popErrorMsg");
                if (!TextUtils.isEmpty(errorMsg)) {
                    UIHelper.showToast(mContext, errorMsg, Toast.LENGTH_SHORT);
                }
            }
            return false;
        } catch (Throwable e) {
            UniApi.getLogger().d("FastSelectPassenger", e.getMessage());
            return false;
        }
    }

    /**
     * Used for the single-traveller case: clears selection in passengerList and makes the cached
     * passenger, marked selected and not deleted, the only traveller.
     */
    void updateSelectedPassenger(JSONObject fields, JSONArray allPassengers, JSONArray allPassengerArray, JSONObject cachePassenger, String passengerId, JSONObject data) {
        //清除其它选中的乘机人
        setAllPassengerNotSelected(allPassengers);
        allPassengerArray.clear();
        // The id checked by the server is written back so the stored traveller keeps the id used
        // for validation.
        cachePassenger.put("passengerId", passengerId);
        cachePassenger.put("isDelete", false);
        cachePassenger.put("selected", true);
        JSONObject item = new JSONObject();
        item.put("pairs", toKeyValueList(cachePassenger));
        item.put("passenger", cachePassenger);
        allPassengerArray.add(item);
        fields.put("travellerList", allPassengerArray);
        fields.put("typeSubTip", getTypeSubTip(data));
        fields.put("needReset", true);
    }

    /**
     * Mutates the passenger objects in place; null entries and a null array are skipped.
     */
    static void setAllPassengerNotSelected(JSONArray allPassengers) {
        if (allPassengers != null) {
            for (int i = 0; i < allPassengers.size(); i++) {
                JSONObject p = allPassengers.getJSONObject(i);
                if (p != null) {
                    p.put("selected", false);
                }
            }
        }
    }

    /**
     * Adds the cached passenger as one more selected traveller and stores the tips from the same
     * check response.
     */
    void appendTraveller(JSONObject fields, JSONArray allPassengerArray, JSONObject cachePassenger, JSONObject data) {
        JSONObject item1 = new JSONObject();
        cachePassenger.put("isDelete", false);
        cachePassenger.put("selected", true);
        item1.put("pairs", toKeyValueList(cachePassenger));
        item1.put("passenger", cachePassenger);
        allPassengerArray.add(item1);
        fields.put("travellerList", allPassengerArray);
        fields.put("typeSubTip", getTypeSubTip(data));
        fields.put("needReset", true);
    }

    /**
     * Returns travellerModule.titleTips from the check response, or null when the response or the
     * module is missing.
     */
    final JSONArray getTypeSubTip(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONObject root = data.getJSONObject("travellerModule");
        return root != null ? root.getJSONArray("titleTips") : null;
    }

    /**
     * The flag is treated as false unless the component fields contain it.
     */
    private boolean isFliWebview() {
        if (mComponent != null) {
            JSONObject componentFields = mComponent.getFields();
            if (componentFields != null && componentFields.containsKey("fliWebview")) {
                return componentFields.getBoolean("fliWebview");
            }
        }
        return false;
    }

    private boolean isUpcPassengerTangentialSwitch() {
        if (mComponent != null) {
            JSONObject componentFields = mComponent.getFields();
            if (componentFields != null && componentFields.containsKey("upcPassengerTangentialSwitch")) {
                return componentFields.getBoolean("upcPassengerTangentialSwitch");
            }
        }
        return false;
    }

    /**
     * Collects the passenger object of each traveller entry. On an error it logs and returns those
     * collected so far, so the result can be shorter than the input.
     */
    private JSONArray extractPassengers(JSONArray allPassengerArray) {
        JSONArray passengers = new JSONArray();
        try {
            for (int i = 0; i < allPassengerArray.size(); i++) {
                passengers.add(allPassengerArray.getJSONObject(i).getJSONObject("passenger"));
            }
        } catch (Throwable ignore) {
            UniApi.getLogger().e("FastSelectPassenger", ignore);
        }
        return passengers;
    }

    /**
     * Refreshes the UIHelper on each event before selecting, and logs and tracks any exception
     * escaping selectPassenger.
     */
    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        try {
            if(mContext instanceof ZenvelixBuyNewActivity){
                uiHelper = ((ZenvelixBuyNewActivity) mContext).getUiHelper();
            }
            selectPassenger(event);
        } catch (Exception e) {
            UniApi.getLogger().e("FastSelectPassenger", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FastSelectPassenger");
        }
    }
}
