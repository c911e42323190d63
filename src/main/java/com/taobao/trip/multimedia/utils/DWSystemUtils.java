/*
 * Static helpers that read system settings and the app's debuggable flag. The shared flag
 * debuggable starts true and is overwritten on each isDebuggable call. Once it is false, later
 * calls return early without checking again.
 */
package com.taobao.trip.multimedia.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * 系统属性设置
 *
 */
public class DWSystemUtils {

    /**
     * Captured once at class load; if it is null, isDebuggable returns false every time.
     */
    public static Application application = StaticContext.a();
    public static boolean debuggable = true;
    public static boolean enabled = false;

    /**
     * 判断是否开启了横竖屏切换
     *
     * @param context
     * @return
     */
    public static boolean isAutoRotateOn(Context context) {
        // The setting is 1 when auto-rotate is on; the default of 0 covers a missing value.
        return (Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    /**
     * 获取屏幕亮度
     *
     * @param context
     * @return
     */
    public static int getScreenBrightness(Context context) {
        int dbt = 255;
        if (context == null) {
            context = StaticContext.c();
        }
        if (context == null) {
            // 188 is returned only when no context is available at all. If reading the setting
            // fails, the initial 255 is returned instead.
            return 188;
        }
        try {
            dbt = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            UniApi.c().w("DWSystemUtils", e);
        }
        return dbt;
    }


    /**
     * 是否开启调试
     *
     * @return
     */
    public static boolean isDebuggable() {
        if (application == null) {
            return false;
        }
        if (!debuggable) {
            return false;
        }
        try {
            // The manifest flag result is cached in debuggable, so a false here makes every later
            // call return false at the check above.
            debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return debuggable;
        } catch (Exception e) {
            UniApi.c().e("", e.getMessage());
            return false;
        }
    }
}
