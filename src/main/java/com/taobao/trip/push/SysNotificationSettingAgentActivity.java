/*
 * Shows an empty full-window page and applies the status bar styling. It opens the app's system
 * settings when PushPermissionUtils reports notifications enabled, then finishes itself 1.5
 * seconds later.
 */
package com.taobao.trip.push;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.StatusBarUtils;

public class SysNotificationSettingAgentActivity extends Activity {
    private transient static ISurgeon $surgeonFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // An empty FrameLayout gives the window content without any visible UI.
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        StatusBarUtils.applyStatusBar(getWindow());
        if (PushPermissionUtils.isNotificationEnabled()) {
            PushPermissionUtils.openAppSettings(this);
        }

        // Close this transparent helper page shortly after opening the settings screen.
        new Handler().postDelayed(new Runnable() {
            // The anonymous Runnable has its own $surgeonFlag, so its run method can be taken over
            // separately from the activity's.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // finish runs on the thread whose looper the Handler took in onCreate, 1500 ms
                // after posting, whether or not settings opened.
                finish();
            }
        }, 1500);
    }
}
