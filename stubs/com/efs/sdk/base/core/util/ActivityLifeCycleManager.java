// Stand-in for the EFS log SDK (com.efs.sdk.base): follows activity starts and stops to know whether the app is in front.
package com.efs.sdk.base.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();

    private final AtomicInteger started = new AtomicInteger();
    private volatile boolean registered;

    public static ActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application application) {
        if (application != null && !registered) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public boolean isForeground() {
        return started.get() > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started.decrementAndGet();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
