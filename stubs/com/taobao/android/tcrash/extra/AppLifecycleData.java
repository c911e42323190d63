// Stand-in for the crash SDK (com.taobao.android.tcrash.extra): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.extra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.android.tcrash.UncaughtCrashHeaderHolder;

/** Notes the activity last resumed in the crash header, so that a crash file tells the page it happened on. */
public class AppLifecycleData implements Application.ActivityLifecycleCallbacks {
    private final UncaughtCrashHeaderHolder holder;

    public AppLifecycleData(UncaughtCrashHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        holder.getHeader().addHeaderInfo("topActivity", activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
