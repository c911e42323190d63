/*
 * Reports through NotificationManagerCompat whether the app may post notifications, and declares
 * that jumping to the settings page is supported in every case.
 */
package com.taobao.trip.home.utils;

import android.annotation.TargetApi;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class SystemsSettingUtils {


    /**
     * 判断系统的信息推送权限是否打开或者允许APP接受信息推送权限
     */
    @TargetApi(19)
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 是否支持设置权限页面跳转
     * 返回true，但 isNotificationEnabled(Context context) 返回false（通知没有开启）时，需要使用方兜底
     */
    public static boolean isSupported() {
        return true;
    }
}
