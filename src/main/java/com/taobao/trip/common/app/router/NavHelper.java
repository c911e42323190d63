package com.taobao.trip.common.app.router;

import android.content.Context;
import android.os.Bundle;

import mivevan.android.router.ZenvelixNavigator;
import mivevan.android.uniapi.UniApi;

/**
 * Static page navigation for business code; every call goes to the app's navigator.
 */
public class NavHelper {

    /** Page transition styles; each maps to the navigator's animation of the same name. */
    public enum Anim {
        none, city_guide, present, present_inverse, push, push_inverse, slide, slide_inverse, fade
    }

    private static ZenvelixNavigator navigator() {
        return UniApi.getNavigator();
    }

    private static mivevan.android.router.Anim convert(Anim anim) {
        return mivevan.android.router.Anim.valueOf((anim == null ? Anim.city_guide : anim).name());
    }

    /** False when the navigator could not open the page. */
    public static boolean openPage(Context context, String url, Bundle bundle) {
        return navigator().openPage(context, url, bundle);
    }

    public static void openPage(Context context, String url, Bundle bundle, Anim anim) {
        navigator().navigateForResult(context, url, bundle, convert(anim));
    }

    public static void gotoPage(Context context, String url, Bundle bundle) {
        navigator().navigate(context, url, bundle);
    }

    public static void gotoPage(Context context, String url, Bundle bundle, Anim anim) {
        navigator().navigateAnimated(context, url, bundle, convert(anim));
    }

    public static boolean openPageForResult(Context context, String url, Bundle bundle, int requestCode) {
        return navigator().navigateWithRequestCode(context, url, bundle, requestCode);
    }

    public static boolean openPageForResult(Context context, String url, Bundle bundle, Anim anim, int requestCode) {
        return navigator().navigateWithAnimAndRequestCode(context, url, bundle, convert(anim), requestCode);
    }

    /** Closes the page the context belongs to. */
    public static void popToBack(Context context) {
        navigator().popToBack(context);
    }

    /** Goes back to the named page, closing the pages above it. */
    public static void popToBack(Context context, String url, Bundle bundle) {
        navigator().popToBack(context, url, bundle);
    }

    public static boolean findPage(String url) {
        return navigator().findPage(url);
    }

    /** enter, exit, popEnter and popExit animation resources of the style. */
    public static int[] getAnim(Anim anim) {
        return navigator().getAnimResources(convert(anim));
    }
}
