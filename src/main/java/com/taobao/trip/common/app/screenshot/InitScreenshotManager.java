package com.taobao.trip.common.app.screenshot;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

/**
 * Start-up step that starts the screenshot watcher: its share and track listeners, and the
 * observer of the media store.
 */
public class InitScreenshotManager extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        ScreenshotManager.getInstance().startDetect();
    }
}
