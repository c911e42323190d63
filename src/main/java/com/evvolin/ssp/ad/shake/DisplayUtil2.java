/*
 * Converts dp, pt and sp values to pixels and reads screen density, size and status bar height.
 * The static converters use Resources.getSystem(), so they follow the device's default metrics and
 * not any context's configuration. The instance methods, reached through a lazily created single
 * instance, take a Context and query its resources or its WindowManager. getStatusBarHeight falls
 * back in turn from a reflected resource, to a density-based estimate, to zero.
 */
package com.evvolin.ssp.ad.shake;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil2 {

    public static final int DEFAULT_VALUE = 0;

    /**
     * volatile is required for the double-checked locking in getInstance, so that other threads
     * see a fully constructed object.
     */
    private static volatile DisplayUtil2 instance;
    private static final Object LOCK = new Object();

    private DisplayUtil2() {
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(float value){
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int)(value*Resources.getSystem().getDisplayMetrics().density+0.5f);
    }


    public static DisplayUtil2 getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DisplayUtil2();
                }
            }
        }
        return instance;
    }

    /**
     * pt 转 px
     */
    public static int ptToPx(float value){
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // dm.xdpi 是屏幕宽度方向的密度
        return (int)(value * dm.xdpi * (1.0f / 72));
    }

    /**
     * sp 转 px
     */
    public static int spToPx(float value){
        // scaledDensity also includes the user's font scale, so the result grows when the system
        // text size is enlarged.
        return (int)(value*Resources.getSystem().getDisplayMetrics().scaledDensity+0.5f);
    }

    public static int getStatusBarHeight(Context context){
        try {
            // Looks up the status_bar_height resource id on the platform's internal R$dimen class
            // by reflection and resolves it through the context; any failure here (class or field
            // missing, access refused) falls through to the estimate.
            Class<?> r = Class.forName("com.android.internal.R$dimen");
            Object object = r.newInstance();
            int resId = Integer.parseInt(r.getField("status_bar_height").get(object).toString());
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            try {
                // The estimate is 37 dp scaled by density, so density 3 gives 111 px; if this also
                // throws, the result is 0.
                return (int)(37 * getInstance().getDensity(context));
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * 获取屏幕密度
     */
    public float getDensity(Context context){
        try {
            // Returns 0 on any exception, so callers that multiply by it, such as the ShakeAdView
            // constructor, get 0 sizes.
            return context.getApplicationContext().getResources().getDisplayMetrics().density;
        }catch (Exception ex){
            return 0;
        }
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight(Context context){
        // Each screen-size method fills a fresh DisplayMetrics from the default display, so width
        // and height swap with orientation.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕的较长的边
     */
    public int getLongerSide(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Does not depend on orientation: a 1080x2340 screen gives 2340 in both portrait and
        // landscape.
        return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * 获取屏幕的较短的边
     */
    public int getShorterSide(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
