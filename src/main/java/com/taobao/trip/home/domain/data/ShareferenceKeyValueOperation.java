/*
 * Stores string key/value pairs in the SharedPreferences file "trip_home_sf_key_value". Writes go
 * through PreferenceWriter.putStringSync, and reads return "" for a missing key, so an absent key
 * and a stored empty string look the same.
 */
package com.taobao.trip.home.domain.data;

import android.content.SharedPreferences;

import mivevan.android.appcompat.FSharedPreferences;

import app.util.PreferenceWriter;

public class ShareferenceKeyValueOperation implements KeyValueOperation {

    private SharedPreferences preferences;

    public ShareferenceKeyValueOperation() {
        this.preferences =  FSharedPreferences.getSharedPreferences("trip_home_sf_key_value");
    }

    @Override
    public void putValue(String key, String value) {
        PreferenceWriter.putStringSync(preferences, key, value);
    }

    @Override
    public String getValue(String key) {
        return preferences.getString(key, "");
    }
}
