package com.zenvelix.apppush;

import mivevan.android.uniapi.UniApi;

/**
 * Remote settings of the in-app push banner ("zenvelix_app_push"): how long its slide-out takes
 * and how long it stays before it goes, in milliseconds.
 */
public class ZenvelixAppPushConfig {
    private static final String NAMESPACE = "zenvelix_app_push";

    public static long getHeadUpDismissAniDuration() {
        return UniApi.getConfigCenter().getLong(NAMESPACE, "head_up_dismiss_ani_duration", 300L);
    }

    public static int getHeadUpNotificationDismissDelay() {
        return UniApi.getConfigCenter().getInt(NAMESPACE, "head_up_notification_dismiss_delay", 5000);
    }
}
