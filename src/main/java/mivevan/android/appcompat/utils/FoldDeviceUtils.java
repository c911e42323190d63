/*
 * Detects whether the device is a foldable model and whether its current window layout is the
 * folded one. isFoldDevice picks a check by the lowercased manufacturer. The checks are fixed
 * model lists and patterns, a device-name list or a posture feature, system properties read by
 * reflection, a device-type class loaded by name, or package-manager system features.
 * isFoldedLayout is separate and works on each call from window metrics; for one manufacturer it
 * also reads a hidden Configuration field and compares the bounds of each activity in the page
 * stack. Most reflection failures are caught and yield false.
 */
package mivevan.android.appcompat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FoldDeviceUtils {
    /**
     * Exact model names, matched against Build.MODEL with List.contains in isFoldDevice.
     */
    private static final List<String> samsungFoldModels = new ArrayList<String>(){{
        add("SM-F9000");
        add("SM-W2020");
        add("SM-F9160");
        add("SM-W2021");
    }};

    /**
     * Strings in regular-expression syntax, e.g. "SM-W202\\d" covers SM-W2020 through SM-W2029.
     */
    private static final List<String> samsungFoldModelPatterns = new ArrayList<String>(){{
        add("SM-F9\\d{3}");
        add("SM-W202\\d");
        add("SM-W90\\d{2}");
    }};

    /**
     * Names compared with Build.DEVICE, not with the model.
     */
    private static final List<String> huaweiFoldDevices = new ArrayList<String>() {{
        add("unknownRLI");
        add("HWTAH");
        add("MRX-AL09");
        add("HWMRX");
        add("TAH-AN00m");
        add("HWTAH-C");
        add("RHA-AN00m");
        add("unknownRHA");
    }};

    /**
     * 按型号判断是否三星折叠屏设备
     */
    public static boolean isSamsungFoldModel() {
        
        // Returns true at the first pattern for which StringUtils.g accepts Build.MODEL, and false
        // when none does.
        for (String pattern : samsungFoldModelPatterns) {
            if (StringUtils.g(Build.MODEL, pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否折叠屏设备 仅为判断设备的支持类型 非实时状态
     */
    public static boolean isFoldDevice(Context context) {
        
        boolean isFoldDevice = false;
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = "";
            }
            // The root locale keeps lowercasing independent of the device language. A null or
            // empty manufacturer becomes "" and goes to the default branch.
            manufacturer = manufacturer.toLowerCase(Locale.ROOT);
            switch (manufacturer) {
                case "samsung":
                    isFoldDevice = samsungFoldModels.contains(Build.MODEL) || isSamsungFoldModel();
                    break;
                case "huawei":
                    // The fixed device-name list is tried first, then the posture feature check.
                    isFoldDevice = huaweiFoldDevices.contains(Build.DEVICE) || isHuaweiFoldDevice(context);
                    break;
                case "xiaomi":
                    // Counts as foldable when either system property check passes.
                    isFoldDevice = isMultiDisplayFold() || isTabletProperty();
                    break;
                case "vivo":
                    isFoldDevice = isFtFoldable(context);
                    break;
                case "honor":
                    // 荣耀折叠设备
                    isFoldDevice = context != null
                        && context.getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture");
                    break;
                // A null context gives false both here and in the branch above.
                default:
                    // 其他厂商按大屏特性判断
                    isFoldDevice = context != null
                        && context.getPackageManager().hasSystemFeature("oplus.feature.largescreen");
                    break;
            }

        } catch (Throwable throwable) {
            // Any throwable, such as a failing package manager call, is logged, and the value
            // assigned before it, or false, is returned.
            UniApi.c().e("TBDeviceUtils", throwable);
        }
        // The result is traced on every call, including after an error.
        UniApi.c().trace("TBDeviceUtils", "is fold device = " + isFoldDevice);
        return isFoldDevice;
    }

    /**
     * 判断是否华为折叠设备
     */
    static boolean isHuaweiFoldDevice(Context context) {
        
        // Needs both the matching manufacturer and the posture system feature; a null context or
        // package manager gives false.
        boolean isHuaweiFoldDevice = false;
        boolean isHuawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
        if (context == null || context.getPackageManager() == null) {
            return isHuaweiFoldDevice;
        }
        if (isHuawei && context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture")) {
            isHuaweiFoldDevice = true;
        }
        return isHuaweiFoldDevice;
    }

    /**
     * 是否支持Fold的能力 非实时状态
     */
    public static boolean isFoldCapable(){
        
        // True on any device running Android 13 (TIRAMISU) or later, or on a model matching the
        // patterns, whether or not it can actually fold.
        return isSamsungFoldModel() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** On a fold device: whether the screen is open (the layout is not the folded one). */
    public static boolean isUnfolded(Activity activity) {
        // Because it negates isFoldedLayout, a null activity reports unfolded on every
        // manufacturer except the first branch's.
        return !isFoldedLayout(activity);
    }

    /**
     * 是否折叠模式：
     * 三星通过semDisplayDeviceType及页面窗口判断；
     * 其他设备比较当前窗口与最大窗口的宽度，低版本按屏幕高宽比判断。
     */
    public static boolean isFoldedLayout(Activity activity) {
        
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            // -1代表无法获取属性
            int SEM_DISPLAY_DEVICE_TYPE_TABLET_PRIMARY = 0;

            int displayDeviceType = -1;
            Configuration configuration = StaticContext.c().getResources().getConfiguration();
            try {
                Field field = configuration.getClass().getDeclaredField("semDisplayDeviceType");
                field.setAccessible(true);
                displayDeviceType = (int) field.get(configuration);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // do nothing
            }
            // The value stays -1 when the hidden field cannot be read, so only the primary type 0
            // goes on to the window checks; any other value is reported as not folded.
            if (displayDeviceType != SEM_DISPLAY_DEVICE_TYPE_TABLET_PRIMARY) {
                return false;
            }
            // 页面内双屏状态判断：当前窗口比最大窗口窄，且所有页面水平边界一致
            boolean isBothFolded = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity != null) {
                // Starts true, so a stack with zero or one activity counts as having matching
                // bounds.
                boolean sameBounds = true;
                Rect previousBounds = null;
                for (Activity existActivity : RunningPageStack.c()) {
                    Rect bounds =  existActivity.getWindowManager().getCurrentWindowMetrics().getBounds();
                    if (previousBounds == null) {
                        previousBounds = bounds;
                        continue;
                    }
                    // Only left and right edges are compared; differing vertical bounds do not
                    // matter.
                    if (previousBounds.left != bounds.left || previousBounds.right != bounds.right) {
                        sameBounds = false;
                        break;
                    }
                }
                Rect maximumBounds = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
                int maxWidth = maximumBounds.right - maximumBounds.left;
                Rect currentBounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
                int currentWidth = currentBounds.right - currentBounds.left;
                // Example: maximum width 1768 and current width 884, with all activities aligned,
                // gives isBothFolded true, so the method returns false.
                isBothFolded = currentWidth < maxWidth && sameBounds;
            }
            // Below Android R, or with a null activity, isBothFolded stays false and the result is
            // true.
            return !isBothFolded;
        }

        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager windowManager = activity.getWindowManager();
                Rect maximumBounds = windowManager.getMaximumWindowMetrics().getBounds();
                int maxWidth = maximumBounds.right - maximumBounds.left;
                Rect currentBounds = windowManager.getCurrentWindowMetrics().getBounds();
                int currentWidth = currentBounds.right - currentBounds.left;
                // Example: maximum width 2208 and current width 1104 gives true, while equal
                // widths give false.
                if (maxWidth > currentWidth) {
                    return true;
                } else {
                    return false;
                }
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    // The ratio is screen height divided by width, e.g. 2340 / 1080 = 2.17 gives
                    // true, while 1800 / 2200 = 0.82 gives false.
                    float width = metrics.heightPixels;
                    float height = metrics.widthPixels;
                    float radio = width / height;
                    // 高宽比小于1.2视为非折叠
                    return radio >= 1.2;
                }
                // Without a window service the layout is reported as folded.
                return true;
            }
        }
        // A null activity on the non-matching manufacturers is reported as not folded.
        return false;
    }

    /**
     * 判断是否vivo折叠设备
     */
    static boolean isFtFoldable(Context context) {
        
        try {
            // On devices without this class, ClassNotFoundException is caught and false is
            // returned.
            Class ftDeviceInfoClz = Class.forName("android.util.FtDeviceInfo");
            final Method method = ftDeviceInfoClz.getMethod("getDeviceType");
            if (method == null) {
                return false;
            }
            Object deviceType = method.invoke(null);
            if (!(deviceType instanceof String)) {
                return false;
            }
            // Only the exact string "foldable" counts; a non-String or any other value gives
            // false.
            if (TextUtils.equals((String)deviceType, "foldable")) {
                return true;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断小米是否支持MuiltDisplay
     */
    public static boolean isMultiDisplayFold() {
        
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("getInt", String.class, int.class);
            get.setAccessible(true);
            // Reads the integer property with default 0. Only the value 2 counts, and any
            // reflection error gives false.
            int ft = (int)get.invoke(null, "persist.sys.muiltdisplay_type", 0);
            if (ft == 2) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 判断小米是否支持是平板特性
     */
    public static boolean isTabletProperty() {
        
        boolean isTablet = false;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            get.setAccessible(true);
            // Reads the property with an empty default, and any value containing "tablet" counts.
            String characteristics = (String)get.invoke(null, "ro.build.characteristics", "");
            if (characteristics.contains("tablet")) {
                isTablet = true;
            }
        } catch (Exception e) {
            return isTablet;
        }
        return isTablet;
    }

}
