/*
 * Handles a trade event by opening a passenger selection page for result and writing the chosen
 * travellers back into the current component. The page URL comes from the passengerSelectUrl
 * field, and the component's whole field object is stored in DBManager under GET_UPC_LIST_PARAMS
 * so the opened page can read it. The result observer accepts two shapes: a native one flagged
 * isNative, as PassengerListActivity returns, and a web one carrying rawdata. In either case a
 * passengerNeedRefresh flag decides whether travellerList is replaced and the component is sent
 * back through the data manager.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.eventcenter.OpenPageData;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class NativePassengerSelectSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        // When InstrumentAPI reports support for the key, the call goes to surgeon$dispatch with
        // this and the arguments, and the local body is skipped. The same guard, each with its own
        // key, opens every method in this document.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        try {
            Bundle bundle = new Bundle();
            JSONObject fields = mComponent.getFields();
            bundle.putString("url", fields.getString("passengerSelectUrl"));
            DBManager.getInstance().setKeyValue("GET_UPC_LIST_PARAMS", "");
            // The whole field object is stored, not just travellerList, because the list page
            // reads both travellerList and num from it when its intent carries no fields extra.
            DBManager.getInstance().setKeyValue("GET_UPC_LIST_PARAMS", fields.toJSONString());
            PassengerUtils.openWebPageForResult(mPresenter.getContext(), bundle, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData openPageData) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this, openPageData});
                    } else if (openPageData != null) {
                        try {
                            Intent intent = openPageData.intent;
                            if (intent != null) {
                                Bundle extras = intent.getExtras();
                                // Native results carry travellerList as a Serializable extra, so
                                // it is stored as it is; the web branch below instead unwraps a
                                // JSON payload.
                                if (extras.getBoolean("isNative")) {
                                    if (extras.getBoolean("passengerNeedRefresh")) {
                                        NativePassengerSelectSubscriber.this.mComponent.getFields().put("travellerList", extras.getSerializable("travellerList"));
                                        // The component is sent through the data manager only
                                        // after travellerList has been replaced, so the request
                                        // carries the new list.
                                        NativePassengerSelectSubscriber.this.mPresenter.getDataManager().sendRespondRequest(NativePassengerSelectSubscriber.this.mComponent, null, true, null, null);
                                    }
                                } else {
                                    // The web page may return rawdata nested inside a JSON string
                                    // under value, or directly as a Serializable map; the JSON
                                    // form is tried first.
                                    JSONObject valueObject = JSON.parseObject(extras.getString("value"));
                                    Map map;
                                    if (valueObject != null) {
                                        map = valueObject.getJSONObject("rawdata");
                                    } else {
                                        map = (Map) extras.getSerializable("rawdata");
                                    }
                                    if (map != null) {
                                        // Wrapping the map in a JSONObject gives the same typed
                                        // getters whichever source supplied it.
                                        JSONObject rawData = new JSONObject(map);
                                        if (rawData.getBoolean("passengerNeedRefresh")) {
                                            NativePassengerSelectSubscriber.this.mComponent.getFields().put("travellerList", rawData.getJSONArray("travellerList"));
                                            NativePassengerSelectSubscriber.this.mPresenter.getDataManager().sendRespondRequest(NativePassengerSelectSubscriber.this.mComponent, null, true, null, null);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            UniApi.c().e("VacationBuyHelp.openPassengerPage", e);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            UniApi.c().e("VacationBuyHelp.openPassengerPage", e);
        }
    }
}
