/*
 * Reports a screen-recording event when a video entry appears under the external MediaStore video
 * URI while the app is in the foreground. startTrack registers a ContentObserver on that URI,
 * including descendants. Each change whose URI begins with the video URI and has not been seen
 * before is stored in recordedUris. It is then uploaded with the CIA arguments for
 * screen_shot_record. stopTrack unregisters the observer and clears the field, so a later
 * startTrack can register again.
 */
package com.taobao.trip.common.app.usereventtrackers.defaulttrackers;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.screenshot.ScreenshotManager;
import com.taobao.trip.common.app.usereventtrackers.UserEventTracker;
import com.taobao.trip.common.util.CiaUtils;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScreenRecordingEventTracker extends UserEventTracker {
    private static transient ISurgeon $surgeonFlag;
    private static final String videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString();
    private ContentResolver contentResolver = null;
    private ContentObserver contentObserver = null;
    /**
     * URIs already reported; entries are never removed, so each URI yields at most one event for
     * the life of this tracker, even across stop and start.
     */
    private final List<String> recordedUris = new ArrayList<>();

    @Override
    public void startTrack() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // A repeated startTrack while an observer exists returns here, so the observer is never
        // registered twice.
        if (contentObserver != null) {
            return;
        }
        contentObserver = new ContentObserver(null) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, selfChange, uri});
                    return;
                }
                boolean is_ForegroundKey = ScreenshotManager.getInstance().mIsInForeground;
                // Both foreground flags must be true; a change arriving in the background is
                // neither uploaded nor stored, so the same URI can still be reported after the app
                // returns.
                if (is_ForegroundKey && Utils.mIsApplicationOnForcekground && uri != null) {
                    try {
                        if ((!recordedUris.contains(uri.toString())) && (uri.toString().matches(videoContentUri) || uri.toString().startsWith(videoContentUri))) {
                            recordedUris.add(uri.toString());
                            HashMap<String, String> args = new HashMap<>();
                            args.putAll(CiaUtils.getCiaArgs("screen_shot_record"));
                            upload("zenvelix_client_screen_recorder",args);
                        }
                        super.onChange(selfChange, uri);
                    } catch (Throwable t) {
                        UniApi.getLogger().e("ScreenRecording", "", t);
                    }
                }
            }
        };
        contentResolver = StaticContext.context().getApplicationContext().getContentResolver();
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
    }

    @Override
    public void stopTrack() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (contentResolver != null && contentObserver != null) {
            contentResolver.unregisterContentObserver(contentObserver);
        }
        // The observer is nulled even when unregistering was skipped, which lets the next
        // startTrack pass its early-return check.
        contentObserver = null;
    }
}
