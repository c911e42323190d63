package com.taobao.trip.common.util;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * The common arguments of the anti-cheat (CIA) events: the scene and what identifies the device
 * and the app version that sent them.
 */
public class CiaUtils {

    public static Map<String, String> getCiaArgs(String scene) {
        Map<String, String> args = new HashMap<>();
        args.put("scene", scene);
        args.put("deviceModel", Build.MODEL);
        args.put("osVersion", Build.VERSION.RELEASE);
        args.put("appVersion", Utils.GetAllAppVersion(StaticContext.getContext()));
        args.put("utdid", UniApi.getEnv().getDeviceId());
        args.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return args;
    }
}
