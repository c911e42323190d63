/*
 * Turns an incoming fusion message into a tab-change broadcast. It copies destinationId and the
 * normal and pressed label texts from the message parameters into a bundle, stores that bundle
 * under the "data" extra, and sends it with the CHANGE_TAB action through the inherited context.
 */
package com.taobao.trip.home.tab;

import android.content.Intent;
import android.os.Bundle;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;

import java.util.Map;

import app.util.BundleFactory;

public class TabActor extends FusionActor {

    @Override
    public boolean processFusionMessage(FusionMessage message) {
        if (message == null) {
            return false;
        }


        Map<String, Object> data = message.getParams();
        if (data != null) {

            // String.valueOf turns a missing destinationId into the text "null". The two label
            // values are cast directly, so a non-String value throws ClassCastException.
            String destinationId = String.valueOf(data.get("destinationId"));
            String normalText = (String) data.get("normalText");
            String pressedText = (String) data.get("pressedText");

            Bundle bundle = BundleFactory.createPair("tabId", "Destination", "destinationId", destinationId);
            bundle.putString("normalText", normalText);
            bundle.putString("pressedText", pressedText);

            Intent intent = new Intent();
            intent.putExtra("data", bundle);
            intent.setAction("com.taobao.trip.home.action.CHANGE_TAB");
            context.sendBroadcast(intent);

        }

        // Returns false on every path, including after a broadcast was sent.
        return false;
    }
}
