package com.taobao.trip.commonservice.evolved.push;

/**
 * The app's push messages: the notification channel they are posted on.
 */
public class PushService {

    public static String mDefaultChannelId = "zenvelix_push_default";
}
