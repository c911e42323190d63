/*
 * Builds one reverse-geocoding request from a position and optional extras and hands it to the
 * FusionBus. The callback receives what convertToNeedObject unwraps from the response.
 */
package mivevan.android.location.internal;

import com.alibaba.fastjson.JSON;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.GetLocationInfoFromMtop;

import java.util.Map;

/**
 * Asks the server which city, district and places lie at a position; the callback gets the
 * MtopLocationInfoBean as the message's response data.
 */
public class ReverseGeoCodingService {

    public static void request(double lat, double lng, Map<String, String> extras, FusionCallBack callback) {
        GetLocationInfoFromMtop.Request request = new GetLocationInfoFromMtop.Request();
        // String.valueOf gives Java's double text, so very small values use exponent form; for
        // example, 0.0001 becomes "1.0E-4".
        request.setLatitude(String.valueOf(lat));
        request.setLongitude(String.valueOf(lng));
        // A null or empty extras map leaves extensions unset, so no empty JSON object is sent.
        if (extras != null && !extras.isEmpty()) {
            request.setExtensions(JSON.toJSONString(extras));
        }
        MTopNetTaskMessage<GetLocationInfoFromMtop.Request> message =
                new MTopNetTaskMessage<GetLocationInfoFromMtop.Request>(request, GetLocationInfoFromMtop.Response.class) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public Object convertToNeedObject(Object object) {
                        // Any other object, including null, becomes null, so the callback sees
                        // null data rather than a cast failure.
                        return object instanceof GetLocationInfoFromMtop.Response
                                ? ((GetLocationInfoFromMtop.Response) object).getData() : null;
                    }
                };
        message.setFusionCallBack(callback);
        FusionBus.getInstance(null).sendMessage(message);
    }
}
