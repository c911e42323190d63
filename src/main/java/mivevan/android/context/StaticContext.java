package mivevan.android.context;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no Context at hand. TripApplication sets it first
 * thing in attachBaseContext; setting it also starts RunningPageStack's activity tracking.
 */
public class StaticContext {

    private static Application sApplication;

    public static void setApplication(Application application) {
        if (application == null || application == sApplication) {
            return;
        }
        boolean first = sApplication == null;
        sApplication = application;
        if (first) {
            RunningPageStack.registerLifecycle(application);
        }
    }

    public static Application application() {
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Application a() {
        return sApplication;
    }

    public static Context context() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Context c() {
        return sApplication;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    public static Context getAppContext() {
        return sApplication;
    }
}
