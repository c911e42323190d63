/*
 * Sends guess-you-like requests over mtop through the FusionBus. Both public entry points turn
 * GuessListRequestParams into an args string and pass it to sendRequest with their own name
 * constant. sendRequest fills a Request with that name, the app version and the last known
 * location. It wraps the Request in an MTopNetTaskMessage that expects a Response and posts it
 * with the caller's callback. Results arrive only through that FusionCallBack; nothing is
 * returned.
 */
package com.taobao.trip.commonbusiness.guesslikev2.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GuessLikeNet {
    private static final String GUESS_YOU_LIKE = "trip_common_guess_you_like";
    private static final String SINGLE_GUESS_YOU_LIKE = "trip_common_guess_you_like_single";
    private static transient ISurgeon $surgeonFlag;

    /**
     * Data object sent as the mtop request; a location field stays null when sendRequest finds no
     * usable value for it.
     */
    public static class Request implements IMTOPDataObject, Serializable {
        private static final long serialVersionUID = -5542178943153974357L;
        public final String API_NAME = "mtop.trip.ssif.pattern.guessyoulike";
        public String args;
        public String bizType = "guessyoulike";
        public String cityCode;
        public String cityName;
        public String latitude;
        public String longitude;
        public String name = null;
        public final String VERSION = "1.0";
        public String version = null;
        public String platform = "android";
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        public JSONObject data;

        @Override
        public JSONObject getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (JSONObject) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            // Returns the JSON body held in the data field as it is, with no parsing.
            return this.data;
        }
    }

    public static void requestSingleGuessYouLike(Context context, GuessListRequestParams guessListRequestParams, FusionCallBack fusionCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, guessListRequestParams, fusionCallBack});
            return;
        }
        // The params object must be non-null, because toParamsString is called on it directly.
        sendRequest(context, SINGLE_GUESS_YOU_LIKE, guessListRequestParams.toParamsString(), fusionCallBack);
    }

    public static void requestGuessYouLike(Context context, GuessListRequestParams guessListRequestParams, FusionCallBack fusionCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context, guessListRequestParams, fusionCallBack});
            return;
        }
        // Takes the same path as requestSingleGuessYouLike and differs only in the name constant
        // and the surgeon id "2".
        sendRequest(context, GUESS_YOU_LIKE, guessListRequestParams.toParamsString(), fusionCallBack);
    }

    private static void sendRequest(Context context, String name, String args, FusionCallBack fusionCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context, name, args, fusionCallBack});
            return;
        }
        Request request = new Request();
        request.name = name;
        request.version = Utils.GetAppVersion(context);
        request.args = args;
        // With no last location, the request is sent without any city or coordinate fields.
        LocationVO lastLocation = LocationManager.getInstance().getLastLocation();
        if (lastLocation != null) {
            if (!TextUtils.isEmpty(lastLocation.getCityCode())) {
                request.cityCode = lastLocation.getCityCode();
            }
            if (!TextUtils.isEmpty(lastLocation.getCity())) {
                request.cityName = lastLocation.getCity();
            }
            // A coordinate of exactly 0.0 is treated as unknown and left out. Other values become
            // strings by concatenation, so 30.25 gives "30.25".
            if (lastLocation.getLatitude() != 0.0) {
                request.latitude = "" + lastLocation.getLatitude();
            }
            if (lastLocation.getLongtitude() != 0.0) {
                request.longitude = "" + lastLocation.getLongtitude();
            }
        }
        // The message binds the Request to the Response class. setFusionCallBack has to run before
        // sendMessage so that the callback is attached when the message is posted.
        FusionMessage message = new MTopNetTaskMessage<>(request, Response.class);
        message.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(context).sendMessage(message);
    }
}
