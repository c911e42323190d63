package com.taobao.trip.common.app.usereventtrackers;

import android.content.Context;

import com.taobao.trip.common.app.usereventtrackers.defaulttrackers.NetworkEventTracker;
import com.taobao.trip.common.app.usereventtrackers.defaulttrackers.ScreenRecordingEventTracker;
import com.taobao.trip.common.util.AppLaunchedCallback;

/**
 * Start-up step that starts the default user event trackers: network changes and screen
 * recordings. It runs after InitScreenshotManager, whose foreground flag the recording tracker
 * reads.
 */
public class InitUserEventTrackerTask extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        new NetworkEventTracker().startTrack();
        new ScreenRecordingEventTracker().startTrack();
    }
}
