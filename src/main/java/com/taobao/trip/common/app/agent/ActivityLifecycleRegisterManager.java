package com.taobao.trip.common.app.agent;

import android.app.Application;

/**
 * Registers the app's activity lifecycle agent (page tracking, page events) with the
 * application, once per process.
 */
public class ActivityLifecycleRegisterManager {

    private static boolean sRegistered;

    public static synchronized void ensureRegister(Application application) {
        if (sRegistered || application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAgentImpl());
        sRegistered = true;
    }
}
