/*
 * Converts between dp and pixels using the display density, maps the current locale to the
 * language codes this module uses, and reads the full display height. When a caller passes a null
 * Context, the conversion and height methods fall back to the context held by the ExpressConfig
 * dependency.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.config.provider.ExpressConfig;
import com.bytedance.sdk.component.utils.ResourceHelper;

import java.util.Locale;

/**
 * 屏幕相关 工具方法
 */
public class DisplayUtils {

    /**
     * dp 转成 px
     */
    public static float dpToPx(Context context, float value) {

        if (context == null) {
            context = ExpressConfig.getInstance().getDependency().getContext();
        }

        // Adding 0.5 lets a later int cast round to nearest: 10dp at density 2.75 gives 27.5 + 0.5
        // = 28.0.
        return value * getDensity(context) + 0.5f;
    }

    /**
     * px 转 dp
     *
     * @param context 需要context
     */
    public static int pxToDp(Context context, float px) {
        if (context == null) {
            context = ExpressConfig.getInstance().getDependency().getContext();
        }
        float density = getDensity(context);

        // A non-positive density would divide by zero or flip the sign, so 1 is used instead,
        // treating px and dp as equal.
        if (density <= 0f) {
            density = 1;
        }
        // Rounded to nearest: 100px at density 3 gives 33.33 + 0.5, cast to 33.
        return (int) (px / density + 0.5f);
    }

    /**
     * dp to pixel
     */
    public static float dpToPxRaw(Context context, float value) {
        if (context == null) {
            context = ExpressConfig.getInstance().getDependency().getContext();
        }
        // No 0.5 offset, so fractional pixels survive; e.g. 10dp at density 2.75 gives exactly
        // 27.5.
        return value * getDensity(context);
    }


    /**
     * 获取當前語言代.
     *
     * @param context 上下文
     * @return zhHant.繁体中文  en.英语  cn.简体中文
     */
    public static String getLanguageCode(Context context) {
        String appLanguage = "";
        try {
            Locale locale;
            // On Android N and later the first locale of the app's resource configuration is used;
            // earlier releases fall back to the JVM default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = ResourceHelper.getResources(context).getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            appLanguage = locale.getLanguage();
            // Country TW overrides the language, so zh_TW yields "zhHant" and skips the mapping
            // below. If anything above throws, the empty string falls through the default branch
            // and is returned.
            if (locale.getCountry().equals("TW")) {
                appLanguage = "zhHant";
            }
        } catch (Throwable ignore) {
        }

        // Only these five language codes are renamed; every other code is returned unchanged.
        switch (appLanguage) {
            case "zh":
                appLanguage = "cn";
                break;
            case "ja":
                appLanguage = "japan";
                break;
            case "ko":
                appLanguage = "korea";
                break;
            case "ar":
                appLanguage = "aa";
                break;
            case "ms":
                appLanguage = "my";
                break;
            default:
                break;
        }
        return appLanguage;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            context = ExpressConfig.getInstance().getDependency().getContext();
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas taken by system bars, so the
        // height can exceed the app's usable window.
        defaultDisplay.getRealMetrics(dm);
        return dm.heightPixels;
    }

    private static float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        return metrics.density;
    }
}
