/*
 * Keeps a per-day show count. A day is a 24-hour block of epoch milliseconds, so days roll over at
 * UTC midnight. save bumps or resets the count and writes it with the time to shared preferences.
 * getShowCount returns the count, or zero once the day has changed. The static fields act as a
 * cache that getLastTime fills from preferences on first use.
 */
package com.kwad.components.ad.reward.jump;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.SharedPrefsUtils;

import org.json.JSONObject;

public final class JumpDirectState {
    /**
     * -1 means not yet loaded from preferences.
     */
    public static long lastTime = -1L;
    public static int showCount;

    public static void save(Context context) {
        JumpDirectRecord jumpDirectRecord = new JumpDirectRecord();
        // Example: a last save at 1000 ms and now at 5000 ms both fall in day 0, so the count goes
        // up by one. A save a day later restarts it at 1.
        if (isSameCycle(System.currentTimeMillis())) {
            showCount++;
        } else {
            showCount = 1;
        }
        long currentTimeMillis = System.currentTimeMillis();
        lastTime = currentTimeMillis;
        jumpDirectRecord.count = showCount;
        jumpDirectRecord.timestamp = currentTimeMillis;
        String json = jumpDirectRecord.toJson().toString();
        if (context != null) {
            SharedPrefsUtils.putString(context, "ksadsdk_reward_full_ad_jump_direct", "KEY_REWARD_FULL_AD_JUMP_DIRECT", json);
        }
    }

    public static int getShowCount() {
        if (!isSameCycle(System.currentTimeMillis())) {
            showCount = 0;
        }
        return showCount;
    }

    // Loads the stored record on first use.
    private static long getLastTime() {
        long time = lastTime;
        if (time != -1) {
            return time;
        }
        Context context = ServiceProvider.getContext();
        // No context, or no stored record, yields 0; isSameCycle treats 0 as a different day.
        // lastTime stays -1 in that case, so the next call reads preferences again.
        String json = context != null ? SharedPrefsUtils.getString(context, "ksadsdk_reward_full_ad_jump_direct", "KEY_REWARD_FULL_AD_JUMP_DIRECT", "") : "";
        if (TextUtils.isEmpty(json)) {
            return 0L;
        }
        JumpDirectRecord jumpDirectRecord = new JumpDirectRecord();
        try {
            JSONObject jSONObject = new JSONObject(json);
            jumpDirectRecord.parseJson(jSONObject);
            lastTime = jumpDirectRecord.timestamp;
            showCount = jumpDirectRecord.count;
        } catch (Exception e) {
            AdLog.reportThrowable(e);
        }
        return lastTime;
    }

    private static boolean isSameCycle(long time) {
        return getLastTime() > 0 && time > 0 && getLastTime() / 86400000L == time / 86400000L;
    }
}
