/*
 * Handles a submit-success trade event by reading the MtopResponse it carries, parsing the body as
 * JSON and taking data.module as the saved passenger. The module gets a passengerId copied from
 * its id and is passed to PassengerHelper.mergeCertInfo. Then, when the host is
 * EditPassengerActivity, the result is stored under a fixed DBManager key and returned to the
 * caller before the activity finishes.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.event;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.PassengerHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerActivity;

import mtopsdk.mtop.domain.MtopResponse;

public class EditPassengerCreateSuccessSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void a(TradeEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.a(event);
        MtopResponse response = (MtopResponse) event.c();
        if (response != null && response.getBytedata() != null) {
            // The body bytes are decoded with the platform default charset.
            JSONObject jsonObject = JSON.parseObject(new String(response.getBytedata()));
            if (jsonObject != null) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // With no data object, or no module below, nothing is returned and the page
                    // stays open.
                    if (data == null) {
                        return;
                    }
                    JSONObject module = data.getJSONObject("module");
                    if (module != null) {
                        // Mirrors id into passengerId, e.g. {"id":"42"} becomes
                        // {"id":"42","passengerId":"42"}.
                        module.put("passengerId", module.getString("id"));
                        PassengerHelper.mergeCertInfo(module);
                        Activity context = this.mPresenter.getContext();
                        // In any other host activity the merged module is discarded.
                        if (context instanceof EditPassengerActivity) {
                            EditPassengerActivity editPassengerActivity = (EditPassengerActivity) context;
                            Intent intent = new Intent();
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("passenger", module);
                            resultJson.put("type", "confirm");
                            // "value" carries the wrapper {"passenger": module, "type":
                            // "confirm"}, while the "passenger" and "id" extras carry the module
                            // alone and its id.
                            intent.putExtra("value", resultJson.toJSONString());
                            intent.putExtra("passenger", module.toJSONString());
                            intent.putExtra("passengerNeedRefresh", true);
                            intent.putExtra("id", module.getString("id"));
                            // The same wrapper is persisted before the result is set and the
                            // activity finishes.
                            DBManager.getInstance().setKeyValue("BUY_VACATION_PASSENGER_BACK", resultJson.toJSONString());
                            // -1 is Activity.RESULT_OK.
                            editPassengerActivity.setResult(-1, intent);
                            editPassengerActivity.finish();
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException while reading fields is only printed, and the activity stays
                    // open.
                    e.printStackTrace();
                }
            }
        }
    }
}
