/*
 * Gives the inherited status bar helpers many extra names, each a one-line static forward with no
 * logic of its own. The forwards fall into six groups: the status bar height, the support checks,
 * making the bar translucent, undoing that with a context, the icon mode and the bar colour. A
 * change to an inherited helper changes every alias that forwards to it.
 */
package mivevan.android.appcompat.utils;

import android.content.Context;
import android.view.Window;

/**
 * The status bar helpers of the common widget StatusBarUtils, under the names the platform
 * callers use: a translucent bar lays the page out under a transparent status bar, and dark mode
 * draws the bar's icons dark.
 */
public class StatusBarUtils extends com.taobao.trip.common.app.widget.StatusBarUtils {

    /**
     * d returns the inherited getStatusBarHeight for the given context.
     */
    public static int d(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * f and the six is...Supported checks below all return immersiveEnable, so they always agree
     * with one another.
     */
    public static boolean f() {
        return immersiveEnable();
    }

    public static boolean isSupported() {
        return immersiveEnable();
    }

    public static boolean isTranslucentSupported() {
        return immersiveEnable();
    }

    public static boolean isTransparentSupported() {
        return immersiveEnable();
    }

    public static boolean isSupportImmersive() {
        return immersiveEnable();
    }

    public static boolean isImmersiveSupported() {
        return immersiveEnable();
    }

    public static boolean isStatusBarSupported() {
        return immersiveEnable();
    }

    /**
     * e and the eight setters after it all call hideStatusBar, so each of these nine names has the
     * same effect on the window.
     */
    public static void e(Window window) {
        hideStatusBar(window);
    }

    public static void setupStatusBar(Window window) {
        hideStatusBar(window);
    }

    public static void applyStatusBar(Window window) {
        hideStatusBar(window);
    }

    public static void setImmersive(Window window) {
        hideStatusBar(window);
    }

    public static void setTranslucent(Window window) {
        hideStatusBar(window);
    }

    public static void setTranslucentStatusBar(Window window) {
        hideStatusBar(window);
    }

    public static void setStatusBarTransparent(Window window) {
        hideStatusBar(window);
    }

    public static void enableTranslucentStatusBar(Window window) {
        hideStatusBar(window);
    }

    public static void enableTransparent(Window window) {
        hideStatusBar(window);
    }

    /**
     * Both disable methods call showStatusBar, which, unlike the enabling forwards, also takes a
     * context.
     */
    public static void disableTranslucentStatusBar(Window window, Context context) {
        showStatusBar(window, context);
    }

    public static void disableTransparent(Window window, Context context) {
        showStatusBar(window, context);
    }

    /**
     * i and the setters below pass the flag, and the boolean result of setDarkMode, through
     * unchanged.
     */
    public static boolean i(Window window, boolean dark) {
        return setDarkMode(window, dark);
    }

    public static boolean setStatusBarDarkMode(Window window, boolean dark) {
        return setDarkMode(window, dark);
    }

    public static boolean setDarkStatusBar(Window window, boolean dark) {
        return setDarkMode(window, dark);
    }

    public static boolean setStatusBarDarkFont(Window window, boolean dark) {
        return setDarkMode(window, dark);
    }

    /** A light status bar is one with dark icons. */
    public static boolean setStatusBarLightMode(Window window, boolean light) {
        // The light flag goes in as the dark argument as it stands, so true asks setDarkMode for
        // dark icons.
        return setDarkMode(window, light);
    }

    public static void setColor(Window window, int color) {
        setStatusBarColor(window, color);
    }
}
