/*
 * An AppLaunchedCallback step that initialises AliMaMaADTrack with the Application.
 */
package com.taobao.trip.launcher.startup;

import android.app.Application;
import android.content.Context;

import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.common.util.AppLaunchedCallback;

/**
 * Start-up step that initialises ad exposure and click tracking.
 */
public class InitAliMaMaADTrackWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        // The application context is cast to Application for init; null goes as its second
        // argument.
        AliMaMaADTrack.getInstance().init((Application) context.getApplicationContext(), null);
    }
}
