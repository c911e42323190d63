package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.push.PushPermissionUtils;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Idle-time push step, after the push channel (InitAccsNewWork) is up: reports whether the user
 * lets the app post notifications.
 */
public class InitPushWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        Map<String, String> args = new HashMap<>();
        args.put("notificationEnabled", String.valueOf(PushPermissionUtils.isNotificationEnabled()));
        UniApi.getUserTracker().trackCommitEvent("push_permission_state", null, args);
    }
}
