/*
 * Calls MoveToLocationAPI.call with a bare H5MapContainer and a callback that writes every reply
 * into answer, so each case returns exactly what the page would receive. When both latitude and
 * longitude are given, the coordinates are checked first and the call then fails with an unknown
 * error. When only latitude is given, the API relies on the shown device location and replies with
 * error 3.
 */
package com.alibaba.ariver.commonability.map.app.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.ariver.commonability.map.app.bridge.H5JsCallback;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** moveToLocation answers the page even when the map cannot move. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoveToLocationAPITest {

    private final H5MapContainer container = new H5MapContainer();
    private final StringBuilder answer = new StringBuilder();
    private final H5JsCallback callback = new H5JsCallback() {
        @Override
        public void sendSuccess() {
            answer.append("success");
        }

        @Override
        public void sendError(int code, String message) {
            answer.append(code).append(' ').append(message);
        }

        @Override
        public void sendBridgeResponse(String response) {
            answer.append(response);
        }
    };

    private String call(JSONObject data) {
        // Cleared before each call so that one call's reply does not run into the next.
        answer.setLength(0);
        new MoveToLocationAPI().call(container, data, callback);
        return answer.toString();
    }

    @Test
    public void givenPointNeedsValidCoordinatesAndAMap() {
        // A latitude that is not a number is rejected as an invalid parameter.
        assertEquals(BridgeResponse.INVALID_PARAM,
                call(new JSONObject().fluentPut("latitude", "north").fluentPut("longitude", 116.4)));
        assertEquals(BridgeResponse.UNKNOWN_ERROR,
                call(new JSONObject().fluentPut("latitude", -33.9).fluentPut("longitude", -70.6)));
        // The numeric string "39.9" passes the check, as do the negative coordinates above, so
        // both calls reach the unknown error.
        assertEquals(BridgeResponse.UNKNOWN_ERROR,
                call(new JSONObject().fluentPut("latitude", "39.9").fluentPut("longitude", 116.4)));
    }

    @Test
    public void withoutAPointItNeedsTheShownDeviceLocation() {
        // Without a longitude the call does not count as a given point; sendError writes code 3
        // and the message separated by a space.
        assertEquals("3 mapView is null or not show location", call(new JSONObject().fluentPut("latitude", 39.9)));
    }
}
