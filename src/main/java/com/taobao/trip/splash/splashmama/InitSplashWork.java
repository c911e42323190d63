/*
 * Launch callback that creates the SplashManager2 singleton and loads its cache data and hot-start
 * receiver.
 */
package com.taobao.trip.splash.splashmama;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

public class InitSplashWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        // prepare
        SplashManager2.getInstance().initData();
    }

}
