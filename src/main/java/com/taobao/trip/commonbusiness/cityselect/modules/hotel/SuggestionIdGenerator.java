/*
 * Builds and holds one suggestion id string for the process. generateSuggid concatenates the value
 * returned by UTDevice.b for the given context with the SDK time formatted as "yyyy-MM-dd
 * HH:mm:ss". getSuggid returns the last string built, or null before the first call.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mtopsdk.mtop.global.SDKUtils;

public class SuggestionIdGenerator {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private String suggid;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SuggestionIdGenerator instance;

    public static final synchronized SuggestionIdGenerator getInstance() {
        if (instance == null) {
            instance = new SuggestionIdGenerator();
        }
        return instance;
    }

    private SuggestionIdGenerator() {

    }

    public void generateSuggid(Context context) {

        StringBuilder builder = new StringBuilder();

        // With a null context the id is just the formatted timestamp.
        if (context != null) {
            String deviceId = UTDevice.b(context);
            builder.append(deviceId);
        }

        // Time comes from SDKUtils.getCorrectionTimeMillis rather than System.currentTimeMillis.
        long ts = SDKUtils.getCorrectionTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        String date = dateFormat.format(calendar.getTime());
        builder.append(date);

        // Only the final assignment is locked; each call replaces the previous id.
        synchronized (this) {
            suggid = builder.toString();
        }
    }

    public String getSuggid() {
        synchronized (this) {
            return suggid;
        }
    }
}
