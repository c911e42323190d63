/*
 * Measures screen width and usable window height in pixels and converts sizes from a 750-unit-wide
 * design to device pixels. Width is measured once and cached in a static field until resetCache
 * clears it, and scaleForScreen builds on that cached width. Window height comes from the
 * activity's content view. When that height is unavailable, it falls back to display sizes, and a
 * navigation-bar check decides whether the bar's strip counts toward the height.
 */
package com.taobao.trip.home.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.uniapi.UniApi;

/**
 * 屏幕尺寸获取及750设计稿单位换算工具类
 */
public class HomeRefreshViewUnitUtils {

    /**
     * screenWidth uses -1 to mean not yet measured; getScreenWidth measures only while it is
     * negative.
     */
    private static int screenWidth = -1;
    /**
     * Holds the last height computed by getWindowHeight, which writes it but never reads it back
     * to skip work.
     */
    private static int windowHeight = -1;


    /**
     * The next getScreenWidth call after this measures again instead of returning the cached
     * width.
     */
    public static void resetCache() {
        screenWidth = -1;
        windowHeight = -1;
    }

    public static int getWindowHeight(Context context) {
        int windowHeight = 0;
        Activity activity = ViewContextUtils.getActivity(context);
        if (activity != null) {
            // Any failure reading the decor view, such as its root not being a ViewGroup, leaves
            // the height at zero so the display-based fallback runs.
            try {
                ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                if (viewGroup != null && viewGroup.getChildCount() > 0) {
                    View view = viewGroup.getChildAt(0);
                    if (view != null) {
                        windowHeight = view.getHeight();
                    }
                }
            } catch (Exception e) {
                windowHeight = 0;
            }
        }
        HomeRefreshViewUnitUtils.windowHeight = windowHeight;
        if (windowHeight != 0) {
            return windowHeight;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            // Without a WindowManager the longer display side is used, so metrics of 1080 by 2340
            // give 2340 whatever the orientation.
            final DisplayMetrics dm = context.getResources().getDisplayMetrics();
            HomeRefreshViewUnitUtils.windowHeight = Math.max(dm.widthPixels, dm.heightPixels);
        } else {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            Point realPoint = new Point();
            display.getSize(point);
            display.getRealSize(realPoint);
            // The real size covers the whole panel while getSize leaves out system decorations, so
            // differing heights mean a navigation bar takes space.
            boolean isVirtualBar = realPoint.y != point.y;
            boolean hasNavBar = isVirtualBar;
            UniApi.getLogger().d("HomeRefreshViewUnitUtils", "是否有虚拟导航栏" + isVirtualBar);
            if (hasNavBar) {
                //有虚拟键存在,但开启全面屏手势时虚拟键可能是隐藏的,需再判断是否开启了手势
                if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    // On this manufacturer a nonzero force_fsg_nav_bar setting counts as gesture
                    // mode, which selects the full real height below.
                    hasNavBar = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
                } else {
                    hasNavBar = isNavigationBarShow(context);
                    // Inverted so the flag means the bar is hidden: a visible bar background
                    // selects the height without the bar, while a missing or hidden one selects
                    // the full height.
                    hasNavBar = !hasNavBar;
                }
                if (hasNavBar) {
                    HomeRefreshViewUnitUtils.windowHeight = realPoint.y;
                    UniApi.getLogger().d("HomeRefreshViewUnitUtils", "判断有导航栏，开启了全面屏手势使用含导航栏的屏高");
                } else {
                    HomeRefreshViewUnitUtils.windowHeight = point.y;
                    UniApi.getLogger().d("HomeRefreshViewUnitUtils", "判断有导航栏，未开启手势使用不含导航栏的屏高");
                }
            } else {
                HomeRefreshViewUnitUtils.windowHeight = realPoint.y;
                UniApi.getLogger().d("HomeRefreshViewUnitUtils", "判断无虚拟导航栏使用含导航栏的屏高");
            }
        }
        return HomeRefreshViewUnitUtils.windowHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth < 0) {
            DisplayMetrics dm = new DisplayMetrics();
            // From Android 11 the current window bounds give the width directly; older versions
            // read the default display's metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getCurrentWindowMetrics().getBounds().width();
            } else {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (null == wm) {
                    UniApi.getLogger().e("HomeRefreshViewUnitUtils", "WindowManager获取为空，使用真实屏幕宽度");
                    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                } else {
                    Display display = wm.getDefaultDisplay();
                    display.getMetrics(dm);
                    screenWidth = dm.widthPixels;
                }
            }
        }
        return screenWidth;
    }

    public static int scaleForScreen(Context context, int px) {
        int width = HomeRefreshViewUnitUtils.getScreenWidth(context);
        // 标准屏幕宽度
        float standard = 750;
        // Scales by the ratio of design units to 750 and truncates toward zero: on a
        // 1080-pixel-wide screen, 100 units become 1080 × 0.1333 = 144 pixels.
        return (int) (width * (px / standard));
    }

    /**
     * 检查导航栏是否显示
     * 原理:
     * 判断导航栏是否存在,然后判断是否显示
     */
    private static boolean isNavigationBarShow(Context context) {
        try {
            Activity activity = ViewContextUtils.getActivity(context);
            if (activity != null) {
                View view = activity.findViewById(android.R.id.navigationBarBackground);
                if (view != null) {
                    int visible = view.getVisibility();
                    return visible != View.GONE && visible != View.INVISIBLE;
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("HomeRefreshViewUnitUtils", e);
        }

        return false;
    }
}
