package com.zenvelix.xpush;

import com.zenvelix.xpush.utils.PushLoger;

/**
 * Settings of the vendor push channels: the app credentials each vendor issues, and logging.
 */
public class PushConfig {
    public static String MI_PUSH_APPID = "YOUR_MI_PUSH_APPID";
    public static String MI_PUSH_APPSECTRET = "YOUR_MI_PUSH_APPSECRET";
    public static String OPPO_PUSH_APPID = "YOUR_OPPO_PUSH_APPID";
    public static String OPPO_PUSH_APPSECTRET = "YOUR_OPPO_PUSH_APPSECRET";

    /** Whether push logs also go to logcat. */
    public static volatile boolean logEnable;

    public static volatile PushLoger pushLoger;
}
