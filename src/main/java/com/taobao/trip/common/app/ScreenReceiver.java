package com.taobao.trip.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told when the screen turns off: the app then counts as in the background, and UIHelper sends
 * its background broadcast. Coming back is signalled by the next page that resumes.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            UIHelper.broadcastBackground();
        }
    }
}
