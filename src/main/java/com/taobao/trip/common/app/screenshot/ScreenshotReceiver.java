/*
 * Receives the two local foreground and background broadcasts and writes the owning manager's
 * mIsInForeground flag, which the manager's media observer checks before handling any image
 * change.
 */
package com.taobao.trip.common.app.screenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mivevan.android.uniapi.UniApi;

class ScreenshotReceiver extends BroadcastReceiver {
    final ScreenshotManager owner;

    ScreenshotReceiver(ScreenshotManager manager) {
        this.owner = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action leaves the flag unchanged.
        if ("com.taobao.trip.foreground".equals(action)) {
            owner.mIsInForeground = true;
            UniApi.getLogger().d("ScreenshotManager", "###foreground");
        } else if ("com.taobao.trip.background".equals(action)) {
            owner.mIsInForeground = false;
            UniApi.getLogger().d("ScreenshotManager", "###background");
        }
    }
}
