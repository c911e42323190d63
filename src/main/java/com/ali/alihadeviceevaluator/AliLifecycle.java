/*
 * Counts started activities across the application to detect foreground and background
 * transitions. register installs one process-wide instance. When the count rises from 0 to 1, both
 * the shared AliHAHardware singleton and the given AliAIHardware are told the app is in the
 * foreground. When the count drops back to 0, only the singleton is told it is in the background.
 */
package com.ali.alihadeviceevaluator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

class AliLifecycle implements Application.ActivityLifecycleCallbacks {
    private int activityCount = 0;
    private AliAIHardware hardware;

    private static AliLifecycle instance;

    private AliLifecycle(AliAIHardware hardware) {
        this.hardware = hardware;
    }

    static void register(Application application, AliAIHardware hardware) {
        if (null == application) {
            return;
        }
        // Later calls, even with a different hardware object, are logged and ignored, so the first
        // registration wins.
        if (null != instance) {
            Log.e("DeviceEvaluator", "register twice!!");
            return;
        }
        instance = new AliLifecycle(hardware);
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        if (1 == activityCount) {
            AliHAHardware.SingleHolder.INSTANCE.onForeground();
            hardware.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (0 == activityCount) {
            AliHAHardware.SingleHolder.INSTANCE.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
