/*
 * Lets the user pick insured passengers on a web page and writes the choice back into the order's
 * insurance data. onEventReady builds a query from the component's globalExtra and stores it in
 * DBManager under GET_UPC_LIST_PARAMS. It then registers an activity-result callback for the
 * component and opens the webview at insurancePersonUpcUrl with request code 10024. When that page
 * returns with passengerNeedRefresh set, fillInsurancePersons rebuilds the matching item's
 * insured-person list from travellerList and triggers either a simple adjust request or a full
 * linkage. Both steps read the ticket code from index 1 of the event's extraParams, and all
 * changes are made in place on the component's fields JSON.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.callback.OnActivityResult;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.taobao.trip.fliggybuy.net.ZenveLixSimpleAdjustNet;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class ZenvelixInsurancePassengerSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Hook indexes "1" to "4" correspond to onEventReady, cacheUpcListParams,
     * getCancelablePassengers and fillInsurancePersons, in that order.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            super.onEventReady(tradeEvent);
            // Returns before rollback, caching or navigation when the presenter, event, component
            // or its fields are missing, so no page is opened.
            if (this.mPresenter == null || tradeEvent == null || this.mComponent == null || this.mComponent.getFields() == null) {
                return;
            }
            try {
                tradeEvent.o(new DefaultRollbackHandler(this.mComponent, this.mPresenter));
                final JSONObject data = this.mComponent.getFields();
                // A missing globalExtra throws on the next line and lands in the catch below, so
                // the page is never opened.
                final JSONObject globalExtra = data.getJSONObject("globalExtra");
                String url = globalExtra.getString("insurancePersonUpcUrl");
                // Runs before the page is opened; a failure inside it is logged there and does not
                // stop the page from opening.
                cacheUpcListParams(tradeEvent, globalExtra, data);
                ((ZenvelixBuyNewActivity) this.mContext).registerOnActivityResult(this.mComponent, new OnActivityResult() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
                        if (!InstrumentAPI.support($surgeonFlag, "1")) {
                            if (data == null) {
                                return;
                            }
                            try {
                                Bundle extras = data.getExtras();
                                if (extras == null) {
                                    return;
                                }
                                // rawdata is expected to be a serializable map. Its
                                // passengerNeedRefresh flag gates any change, and a missing flag
                                // counts as false.
                                Map<String, Object> rawMap = (Map<String, Object>) extras.getSerializable("rawdata");
                                JSONObject object = new JSONObject(rawMap);
                                if (object.getBooleanValue("passengerNeedRefresh")) {
                                    // Only request code 10024, the code used to open the page
                                    // below, is handled; results for other codes are ignored.
                                    switch (requestCode) {
                                        case 10024:
                                            JSONArray travellerList = object.getJSONArray("travellerList");
                                            // globalExtra is the same object held in the component
                                            // fields, so isChanged stays set on the component data
                                            // after this callback.
                                            globalExtra.put("isChanged", true);
                                            // tradeEvent is the event captured when the page was
                                            // opened, so the ticket code used for the refill comes
                                            // from that original event.
                                            ZenvelixInsurancePassengerSubscriber.fillInsurancePersons(ZenvelixInsurancePassengerSubscriber.this, tradeEvent, travellerList);
                                            break;
                                    }
                                }
                            } catch (Throwable e) {
                                UniApi.getLogger().e("ZenvelixInsurancePassengerSubscriber", e.getMessage());
                            }
                        } else {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, requestCode, resultCode, data});
                        }
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                OpenPageHelper.openComponentPage(this.mContext, this.mComponent, bundle, "page://act_webview", 10024);
            } catch (Exception e) {
                UniApi.getLogger().e("ZenvelixInsurancePassengerSubscriber", e.getMessage());
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
        }
    }

    /**
     * Builds the passenger query by parsing globalExtra.upcQueryParam, a JSON string, into a new
     * object, so the component data is not changed here. Example: extraParams [x, "T1", "2"] sets
     * travellerList to travellerMap["T1"] and num to 2. With fewer than three entries, ticketCode
     * stays null and num is 0. A non-numeric count, or a missing upcQueryParam or travellerMap,
     * throws and is logged before the stored value is touched.
     */
    private void cacheUpcListParams(TradeEvent tradeEvent, JSONObject globalExtra, JSONObject data) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            try {
                int selectedCount = 0;
                String ticketCode = null;
                Object[] extra = (Object[]) tradeEvent.e("extraParams");
                if (extra != null && extra.length > 2) {
                    ticketCode = (String) extra[1];
                    selectedCount = Integer.parseInt((String) extra[2]);
                }
                JSONObject upcQueryParam = JSON.parseObject(globalExtra.getString("upcQueryParam"));
                upcQueryParam.put("travellerList", upcQueryParam.getJSONObject("travellerMap").getJSONArray(ticketCode));
                upcQueryParam.put("num", Integer.valueOf(selectedCount));
                upcQueryParam.put("disabledCancel", getCancelablePassengers(data));
                DBManager.getInstance().setKeyValue("GET_UPC_LIST_PARAMS", "");
                DBManager.getInstance().setKeyValue("GET_UPC_LIST_PARAMS", upcQueryParam.toJSONString());
            } catch (Throwable e) {
                UniApi.getLogger().e("ZenvelixInsurancePassengerSubscriber", e.getMessage());
            }
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, tradeEvent, globalExtra, data});
        }
    }

    /**
     * Collects one {passengerId, canCancel} entry for each person in the first item of every
     * subPersonSelect section of insuranceViewSinkVO.rootSections; a missing canCancel reads as
     * false. Example: person p1 with canCancel true and person p2 without it give
     * [{p1,true},{p2,false}]. If any lookup throws, the entries gathered so far are returned, so
     * the list may be empty or partial.
     */
    public JSONArray getCancelablePassengers(JSONObject data) {
        JSONArray variable;
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            JSONArray result = new JSONArray();
            try {
                JSONArray rootSections = data.getJSONObject("insuranceViewSinkVO").getJSONArray("rootSections");
                for (int i = 0; i < rootSections.size(); i++) {
                    JSONObject section = rootSections.getJSONObject(i);
                    if ("subPersonSelect".equals(section.getString("sectionType"))) {
                        JSONArray items = section.getJSONArray("items");
                        if (items != null && !items.isEmpty()) {
                            JSONArray insurancePersonList = items.getJSONObject(0).getJSONArray("insurancePersonList");
                            for (int j = 0; j < insurancePersonList.size(); j++) {
                                JSONObject insurancePerson = insurancePersonList.getJSONObject(j);
                                String passengerId = insurancePerson.getString("passengerId");
                                boolean canCancel = insurancePerson.getBooleanValue("canCancel");
                                JSONObject value = new JSONObject();
                                value.put("passengerId", passengerId);
                                value.put("canCancel", Boolean.valueOf(canCancel));
                                result.add(value);
                            }
                        }
                    }
                }
                variable = result;
            } catch (Throwable th) {
                variable = result;
            }
            return variable;
        }
        return (JSONArray) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, data});
    }

    /**
     * Called from the activity-result callback, with the subscriber passed in. It finds the first
     * insuranceSinkItems item whose uniqueKey equals the ticket code from extraParams[1]. That
     * item's insuredPerson.insurancePersonList is replaced with one entry per traveller, each
     * tagged with insuredPerson.uniqueKey as ticketTypeId. When no item matches, nothing is
     * replaced, but the refresh request below is still sent.
     */
    static void fillInsurancePersons(ZenvelixInsurancePassengerSubscriber zenvelixInsurancePassengerSubscriber, TradeEvent tradeEvent, JSONArray travellerList) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            try {
                JSONObject data = zenvelixInsurancePassengerSubscriber.mComponent.getFields();
                JSONObject insuranceData = data.getJSONObject("insuranceSinkItems");
                Object[] rawdata = (Object[]) tradeEvent.e("extraParams");
                String ticketCode = null;
                if (rawdata != null && rawdata.length > 1) {
                    ticketCode = (String) rawdata[1];
                }
                JSONArray insuranceItems = insuranceData.getJSONArray("items");
                int i = 0;
                while (true) {
                    if (i >= insuranceItems.size()) {
                        break;
                    }
                    JSONObject insurance = insuranceItems.getJSONObject(i);
                    // TextUtils.equals treats two nulls as equal, so when there is no ticket code,
                    // an item lacking uniqueKey matches.
                    if (TextUtils.equals(ticketCode, insurance.getString("uniqueKey"))) {
                        JSONObject insuredPerson = insurance.getJSONObject("insuredPerson");
                        String uniqueKey = insuredPerson.getString("uniqueKey");
                        JSONArray insurancePersonList = new JSONArray();
                        for (int j = 0; j < travellerList.size(); j++) {
                            JSONObject rawPerson = travellerList.getJSONObject(j);
                            JSONObject insurancePerson = rawPerson.getJSONObject("passenger");
                            JSONObject target = new JSONObject();
                            target.put("passengerId", insurancePerson.getString("passengerId"));
                            target.put("cardType", insurancePerson.getString("certType"));
                            // certType "1" builds the card name from the English name as
                            // last/first, e.g. enLastName "X" and enFirstName "Y" give "X/Y"; any
                            // other type uses name.
                            if ("1".equals(insurancePerson.getString("certType"))) {
                                target.put("cardName", insurancePerson.getString("enLastName") + "/" + insurancePerson.getString("enFirstName"));
                            } else {
                                target.put("cardName", insurancePerson.getString("name"));
                            }
                            target.put("cardNo", insurancePerson.getString("certNumber"));
                            target.put("mobile", insurancePerson.getString("phoneNumber"));
                            target.put("birthday", insurancePerson.getString("birthday"));
                            target.put("ticketTypeId", uniqueKey);
                            insurancePersonList.add(target);
                        }
                        insuredPerson.put("insurancePersonList", insurancePersonList);
                        break;
                    } else {
                        i++;
                    }
                }
                // The simple flag selects the lighter adjust request; otherwise the component goes
                // through the data manager's linkage with this event.
                if (data.getBooleanValue("simple")) {
                    ZenveLixSimpleAdjustNet.requestSimpleAdjust(zenvelixInsurancePassengerSubscriber.mComponent, zenvelixInsurancePassengerSubscriber.mContext, tradeEvent, zenvelixInsurancePassengerSubscriber.mPresenter, null);
                } else {
                    zenvelixInsurancePassengerSubscriber.mPresenter.getDataManager().respondToLinkage(zenvelixInsurancePassengerSubscriber.mComponent, tradeEvent);
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("ZenvelixInsurancePassengerSubscriber", e.getMessage());
            }
        } else {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{zenvelixInsurancePassengerSubscriber, tradeEvent, travellerList});
        }
    }
}
