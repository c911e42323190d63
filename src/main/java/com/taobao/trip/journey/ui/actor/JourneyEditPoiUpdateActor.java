/*
 * Appends each non-empty "rawdata" payload it receives to the journey_edit_poi_update
 * SharedPreferences file as a numbered entry and keeps a running count, so entries are stored in
 * arrival order. Both methods first check the static ISurgeon field and, when InstrumentAPI
 * reports support for their key, hand the call to it instead.
 */
package com.taobao.trip.journey.ui.actor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;

public class JourneyEditPoiUpdateActor extends FusionActor {

    /**
     * Static hook; when supported for a method's key, that method's arguments go to
     * surgeon$dispatch and its own body is skipped.
     */
    private transient static ISurgeon $surgeonFlag;

    @Override
    public void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            super.init(context);
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, context});
    }

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage})).booleanValue();
        } else if (fusionMessage != null && fusionMessage.getParam("rawdata") != null) {
            String rawData = fusionMessage.getParam("rawdata").toString();
            if (!TextUtils.isEmpty(rawData)) {
                // Stores each update as item_<n> and advances the stored count
                SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(this.context, "journey_edit_poi_update");
                // With no itemNum stored yet, the first payload goes to item_0 and the count
                // becomes 1.
                int i = preferences.getInt("itemNum", 0);
                preferences.edit().putString("item_" + i, rawData).putInt("itemNum", i + 1).apply();
            }
            return true;
        } else {
            // A missing or empty payload is still reported as handled.
            return true;
        }
    }
}
