/*
 * Registers one process-wide configuration listener on the application context and forwards only
 * real screen size changes. The last width and height in dp are kept in static fields, and a
 * change that leaves both equal is dropped. Otherwise the magic window state is updated before the
 * TBAutoSize callbacks run.
 */
package com.taobao.trip.home.autosize;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Starts watching the app's configuration once; a change of the screen size is handed to
 * HwMagicWindowHelper and to the TBAutoSize callbacks.
 */
public class InitTBAutoSize {
    /**
     * Static, so calls from other instances also find it set and register no second listener.
     */
    private static volatile boolean sInited;
    private static int sLastWidthDp;
    private static int sLastHeightDp;

    public void init(Context context, Object options) {
        if (sInited || context == null) {
            return;
        }
        sInited = true;
        final Context appContext = context.getApplicationContext();
        Configuration current = appContext.getResources().getConfiguration();
        sLastWidthDp = current.screenWidthDp;
        sLastHeightDp = current.screenHeightDp;
        appContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Example: a rotation from 411x731 dp to 731x411 dp passes, while a change of only
                // the locale or font scale keeps both values and returns here.
                if (newConfig.screenWidthDp == sLastWidthDp && newConfig.screenHeightDp == sLastHeightDp) {
                    return;
                }
                sLastWidthDp = newConfig.screenWidthDp;
                sLastHeightDp = newConfig.screenHeightDp;
                // Runs before dispatch, so callbacks already see the new magic window state and
                // the raised layoutChanged and needReinit flags.
                HwMagicWindowHelper.getInstance().onSizeChanged(newConfig);
                TBAutoSize.dispatch(appContext, newConfig);
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
}
