/*
 * Forwards the app's background and foreground broadcasts to SplashManager2, which timestamps
 * backgrounding and on foreground decides whether to show a hot-start splash. Other actions are
 * ignored, and errors are logged instead of being thrown.
 */
package com.taobao.trip.splash.splashmama;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mivevan.android.uniapi.UniApi;

public class SplashHotReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("com.taobao.trip.background".equals(intent.getAction())) {
                SplashManager2.getInstance().recordBackgroundTime();
            } else if ("com.taobao.trip.foreground".equals(intent.getAction())) {
                SplashManager2.getInstance().onForeground();
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", "hot splash onReceive", e);
        }
    }

}
