/*
 * Reads a channel code and its timestamp from private shared preferences and, when a code is
 * stored, sends both as a "channel_key" commit event through the user tracker. Any failure is
 * caught and logged, so callers never see an exception.
 */
package com.taobao.trip.home.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ChannelIdUtUtils {
    public static void sendFastChannelUtrack() {
        try {
            Context context = StaticContext.getContext();
            if (context == null) {
                return;
            }
            SharedPreferences sp = context.getSharedPreferences("fast_zenvelix_channel", Context.MODE_PRIVATE);
            String sourceCode = sp.getString("fast_zenvelix_channel_key", null);
            long time = sp.getLong("fast_zenvelix_channel_time", 0);
            // Nothing is sent when no code was stored. A missing timestamp reads as 0 and is still
            // sent.
            if (TextUtils.isEmpty(sourceCode)) return;
            HashMap ortherPropertyMap = new HashMap(2);
            ortherPropertyMap.put("channel_id", sourceCode);
            // The timestamp is sent as a decimal string, so a missing one goes out as "0".
            ortherPropertyMap.put("channel_time", "" + time);
            ortherPropertyMap.put("spm", "181.9476855.1.channel_key");
            UniApi.getUserTracker().trackCommitEvent("channel_key", null, ortherPropertyMap);
        } catch (Throwable e) {
            UniApi.getLogger().e("sendFastChannelUtrack is error", e);
        }
    }
}
