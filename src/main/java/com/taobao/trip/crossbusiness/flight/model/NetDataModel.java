package com.taobao.trip.crossbusiness.flight.model;

import android.content.Context;

import com.taobao.trip.crossbusiness.flight.presenter.BasePresenter;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Requests the flight list for its presenter: it tidies the search params and sends them, and the
 * answer (or the failure) goes back to the presenter's onFlightListResponse.
 */
public class NetDataModel {

    private final Context context;
    private final BasePresenter presenter;

    public NetDataModel(Context context, BasePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /** The API the flight list is requested from. */
    public String d() {
        return new FlightListNet.FlightListRequest().API_NAME;
    }

    /**
     * The params as they are sent: every value trimmed (a missing one becomes ""), the airport
     * codes in upper case.
     */
    public Map<String, String> e(HashMap<String, String> params) {
        Map<String, String> corrected = new HashMap<>();
        for (String key : new String[]{"depCode", "arrCode", "leaveDate"}) {
            String value = params == null ? null : params.get(key);
            corrected.put(key, value == null ? "" : value.trim());
        }
        corrected.put("depCode", corrected.get("depCode").toUpperCase(Locale.US));
        corrected.put("arrCode", corrected.get("arrCode").toUpperCase(Locale.US));
        return corrected;
    }

    /** Sends the request for the params e() returned. */
    public void f(Map<String, String> params) {
        FlightListNet.FlightListRequest request = new FlightListNet.FlightListRequest();
        request.depCode = params.get("depCode");
        request.arrCode = params.get("arrCode");
        request.leaveDate = params.get("leaveDate");
        MTopNetTaskMessage<FlightListNet.FlightListRequest> message =
                new MTopNetTaskMessage<>(request, FlightListNet.FlightListResponse.class);
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                super.onFinish(msg);
                presenter.onFlightListResponse(msg);
            }

            @Override
            public void onFailed(FusionMessage msg) {
                super.onFailed(msg);
                presenter.onFlightListResponse(msg);
            }
        });
        FusionBus.getInstance(context).sendMessage(message);
    }
}
