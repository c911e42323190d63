package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.webkit.CookieManager;

import com.taobao.trip.common.util.AppLaunchedCallback;

/**
 * Start-up step that lets the web pages keep cookies, before the network core starts.
 */
public class InitCookieManagerWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }
}
