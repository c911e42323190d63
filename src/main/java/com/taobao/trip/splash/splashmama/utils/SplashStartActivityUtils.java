/*
 * Routes the splash screen on to the home page or a landing URL, and shows third-party splash ads
 * through Zenvelix3AdSDKManager. showSplashAd sends the user to the home page whether the ad shows
 * or fails. showHotLaunchSplashAd only logs either outcome and navigates nowhere. openTargetPage
 * falls back to openHomePage when opening the target returns false or anything in it throws, and
 * for mini-app URLs it opens home before the target. Each method first asks InstrumentAPI about
 * its own id and, if that id is supported, hands the call to $surgeonFlag's dispatch instead of
 * running its body.
 */
package com.taobao.trip.splash.splashmama.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.zenvelix_3ad_sdk_base.Zenvelix3AdSDKManager;
import com.zenvelix.android.zenvelix_3ad_sdk_base.IShowAdSplashCallback;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.urlrouter.UrlFlagUtils;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * 开屏页面跳转工具类
 */
public class SplashStartActivityUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns NavHelper's result for opening uri with params. openTargetPage treats a false result
     * as a failed open and falls back to the home page.
     */
    private static boolean openPage(Context context, String uri, Bundle params) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{context, uri, params});
        }
        return NavHelper.openPage(context, uri, params);
    }


    /**
     * 显示3方SDK开屏广告
     *
     * @param context
     */
    public static void showSplashAd(final Context context) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{context});
            return;
        }
        // The same context is captured by both callbacks and reused for openHomePage. It stays
        // referenced until the SDK reports either show or failure.
        Zenvelix3AdSDKManager.getInstance().showAdSplash(new IShowAdSplashCallback() {
            private static transient ISurgeon $surgeonFlag;

            /**
             * 3方回调SDK广告展示成功的回调
             */
            @Override
            public void onAdShow() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                SplashStartActivityUtils.openHomePage(context, null);
            }

            /**
             * 3方回调SDK广告展示失败的回调
             */
            @Override
            public void onAdFailed(String failedReason) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, failedReason});
                    return;
                }
                SplashStartActivityUtils.openHomePage(context, null);
            }
        });
    }

    /**
     * 热启动展示3方SDK开屏广告
     */
    public static void showHotLaunchSplashAd() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[0]);
            return;
        }
        // Unlike showSplashAd, this call passes false as the first argument. Neither callback
        // navigates, so the current screen is left as it is whatever the SDK reports.
        Zenvelix3AdSDKManager.getInstance().showAdSplash(false, new IShowAdSplashCallback() {
            private static transient ISurgeon $surgeonFlag;

            /**
             * 3方回调SDK广告展示成功的回调
             */
            @Override
            public void onAdShow() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                UniApi.getLogger().i("SplashStartActivityUtils", "show3AdSplashFromHotLaunch onAdShow");
            }

            /**
             * 3方回调SDK广告展示失败的回调
             */
            @Override
            public void onAdFailed(String failedReason) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, failedReason});
                    return;
                }
                UniApi.getLogger().i("SplashStartActivityUtils", "show3AdSplashFromHotLaunch onAdFailed: " + failedReason);
            }
        });
    }

    public static void openTargetPage(Context context, String targetUrl, Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{context, targetUrl, null});
            return;
        }
        // Parsing and the mini-app check sit inside the try, so a targetUrl that makes Uri.parse
        // or UrlFlagUtils throw ends at the home page through the catch rather than propagating.
        try {
            Uri uri = Uri.parse(targetUrl);
            // For mini-app URLs, home is always opened first and the target second, and openPage's
            // result is ignored. For other URLs, home opens only when openPage returns false; for
            // example, a URL NavHelper cannot resolve leads to the home page.
            if (UrlFlagUtils.isMiniAppUrl(uri)) {
                openHomePage(context, null);
                openPage(context, targetUrl, null);
            } else {
                if (!openPage(context, targetUrl, null)) {
                    openHomePage(context, null);
                }
            }
        } catch (Throwable ex) {
            UniApi.getLogger().e("SplashStartActivityUtils", ex);
            openHomePage(context, null);
        }
    }

    /**
     * Opens the home page with no NavHelper animation. Then, when context is an Activity and
     * VersionUtils.isNewVersion is false for the application context, it applies the splash fade
     * animations instead. A non-Activity context skips that step because overridePendingTransition
     * exists only on Activity.
     */
    public static void openHomePage(Context context, Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{context, bundle});
            return;
        }
        NavHelper.openPage(context, "page://home_main", bundle, NavHelper.Anim.none);
        if (context instanceof Activity && !VersionUtils.isNewVersion(StaticContext.getContext())) {
            ((Activity) context).overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out);
        }
    }

    /**
     * Passes straight to NavHelper with Anim.none. The result of the open is not returned.
     */
    public static void openPageWithoutAnim(Context context, String targetUrl, Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{context, targetUrl, bundle});
            return;
        }
        NavHelper.openPage(context, targetUrl, bundle, NavHelper.Anim.none);
    }
}
