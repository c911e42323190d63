/*
 * Tracks activity lifecycle events for the whole application through one process-wide instance.
 * register attaches a single framework callback to the Application. Each event it receives goes
 * first to the strongly held callbacks added by registerCallback, then to the weakly held
 * ActivityStateListener objects added by addListener. Along the way it records the class name of
 * the last created or resumed activity and counts started activities; that count drives the
 * foreground/background flag, which is pushed to GlobalConfig2. Background is declared only after
 * a 500 ms delay with no started activity, so a rotation or a quick switch does not flip the flag.
 */
package com.anythink.core.common.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityLifecycleMonitor {

    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread a
     * reference to a half-constructed instance.
     */
    private volatile static ActivityLifecycleMonitor sInstance = null;

    /**
     * Guarded by its own monitor both when adding and during every dispatch. Entries are held
     * strongly, unlike the weakly held listeners below.
     */
    final List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();

    /**
     * Bound to the main looper, so the delayed background check runs on the same thread as the
     * lifecycle callbacks that update the counter it reads.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. It is floored at 0,
     * so a stop without a matching start cannot drive it negative.
     */
    int startedActivityCount = 0;

    /**
     * Starts true so the very first started activity counts as a move to foreground and is
     * reported to GlobalConfig2.
     */
    boolean appInBackground = true;

    /**
     * Set from the stopping activity's isChangingConfigurations and cleared by the next start.
     * While it is true, the delayed task will not declare background, for example during a
     * rotation where the activity is stopped and then started again.
     */
    boolean changingConfigurations = false;

    /**
     * Set after the first register call so that later calls return early. It is volatile so the
     * value is visible across threads.
     */
    private volatile boolean registered;

    ActivityLifecycleMonitor() {
    }

    /**
     * The unlocked check skips the class lock once the instance exists. The locked re-check stops
     * two threads that both saw null from each creating an instance.
     */
    public static ActivityLifecycleMonitor getInstance() {
        if (sInstance == null) {
            synchronized (ActivityLifecycleMonitor.class) {
                if (null == sInstance) {
                    sInstance = new ActivityLifecycleMonitor();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null until the first create or resume. It is not cleared on stop or destroy, so it can name
     * an activity that has already finished.
     */
    String currentActivityName;

    public final String getCurrentActivityName() {
        return this.currentActivityName;
    }


    /**
     * Called by the framework callback installed in register, and public so it can also be driven
     * directly. ActivityStateListener has no matching method, so this event reaches only the
     * registered callbacks.
     */
    public final void dispatchSaveInstanceState(Activity activity, Bundle outState) {
        try {
            // Holding the list's lock keeps registerCallback from adding an entry while this loop
            // iterates.
            synchronized (lifecycleCallbacks) {
                if (!lifecycleCallbacks.isEmpty()) {
                    for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                        if (null != callback) {
                            callback.onActivitySaveInstanceState(activity, outState);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second call with an equal callback is ignored, so that callback never receives an event
     * twice.
     */
    public final void registerCallback(Application.ActivityLifecycleCallbacks callbacks) {
        //已经加过一次，不在重复add
        try {
            synchronized (lifecycleCallbacks) {
                if (!lifecycleCallbacks.contains(callbacks)) {
                    lifecycleCallbacks.add(callbacks);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Weak references let an owner be collected while still added. Cleared entries stay in the set
     * and are skipped at dispatch until removeListener(null) removes them.
     */
    final Set<WeakReference<ActivityStateListener>> listeners = new HashSet<>();

    /**
     * The last posted background check, kept so that a newer stop can cancel it before posting its
     * own.
     */
    Runnable delayedStopTask;

    /**
     * The framework reports only lifecycle steps that happen after this call, so activities
     * created earlier produce no create event here.
     */
    public final void register(Application application) {
        try {
            if (registered) {
                return;
            }

            // With a null application nothing is installed, yet the flag below is still set, so a
            // later call with a real application returns at the check above.
            if (null != application) {
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                        Objects.toString(activity);
                        Objects.toString(savedInstanceState);

                        // Recorded before dispatch, so callbacks and listeners that call
                        // getCurrentActivityName during this event already see the new activity.
                        currentActivityName = activity.getClass().getName();
                        try {

                            synchronized (lifecycleCallbacks) {
                                if (!lifecycleCallbacks.isEmpty()) {
                                    for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                                        if (null != callback) {
                                            callback.onActivityCreated(activity, savedInstanceState);
                                        }
                                    }
                                }
                            }

                            // The loop iterates a snapshot, so a listener that adds or removes
                            // listeners inside its callback does not disturb it.
                            CopyOnWriteArraySet<WeakReference<ActivityStateListener>> set = new CopyOnWriteArraySet<>(listeners);
                            for (WeakReference<ActivityStateListener> weakListener : set) {
                                ActivityStateListener listener = weakListener.get();
                                if (null != listener) {
                                    listener.onCreate(activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onActivityStarted(Activity activity) {

                        Objects.toString(activity);

                        startedActivityCount++; // 计数
                        // Only the 0-to-1 step while marked background reports foreground. For
                        // example, with one activity open, starting a second raises the count to 2
                        // and changes nothing.
                        if (startedActivityCount == 1 && appInBackground) { // 检查 app 是否处于后台
                            appInBackground = false;
                            GlobalConfig2.getInstance().setAppForeground(true);
                        }
                        // Cleared on every start, so the flag only reflects a stop that has not
                        // yet been followed by a start.
                        changingConfigurations = false;

                        // Updated on every start, not only the first, so GlobalConfig2 follows the
                        // most recently started activity.
                        GlobalConfig2.getInstance().setCurrentActivity(activity);

                        try {

                            synchronized (lifecycleCallbacks) {
                                if (!lifecycleCallbacks.isEmpty()) {
                                    for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                                        if (null != callback) {
                                            callback.onActivityStarted(activity);
                                        }
                                    }
                                }
                            }

                            CopyOnWriteArraySet<WeakReference<ActivityStateListener>> set = new CopyOnWriteArraySet<>(listeners);
                            for (WeakReference<ActivityStateListener> weakListener : set) {
                                ActivityStateListener listener = weakListener.get();
                                if (null != listener) {
                                    listener.onStart(activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onActivityResumed(Activity activity) {

                        Objects.toString(activity);

                        // The name is updated again on resume, so returning to an older activity
                        // makes it current once more.
                        currentActivityName = activity.getClass().getName();
                        try {

                            synchronized (lifecycleCallbacks) {
                                if (!lifecycleCallbacks.isEmpty()) {
                                    for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                                        if (null != callback) {
                                            callback.onActivityResumed(activity);
                                        }
                                    }
                                }
                            }

                            CopyOnWriteArraySet<WeakReference<ActivityStateListener>> set = new CopyOnWriteArraySet<>(listeners);
                            for (WeakReference<ActivityStateListener> weakListener : set) {
                                ActivityStateListener listener = weakListener.get();
                                if (null != listener) {
                                    listener.onResume(activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onActivityPaused(Activity activity) {

                        Objects.toString(activity);

                        try {

                            synchronized (lifecycleCallbacks) {
                                if (!lifecycleCallbacks.isEmpty()) {
                                    for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                                        if (null != callback) {
                                            callback.onActivityPaused(activity);
                                        }
                                    }
                                }
                            }


                            CopyOnWriteArraySet<WeakReference<ActivityStateListener>> set = new CopyOnWriteArraySet<>(listeners);
                            for (WeakReference<ActivityStateListener> weakListener : set) {
                                ActivityStateListener listener = weakListener.get();
                                if (null != listener) {
                                    listener.onPause(activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onActivityStopped(Activity activity) {

                        Objects.toString(activity);

                        if (startedActivityCount > 0) {
                            startedActivityCount--; // 计数
                        }
                        changingConfigurations = activity.isChangingConfigurations();
                        //检查 app 是否处于后台
                        try {
                            // Cancelling the earlier check means only the check from the latest
                            // stop runs, measured 500 ms from that stop.
                            if (delayedStopTask != null) {
                                mainHandler.removeCallbacks(delayedStopTask);
                            }
                            delayedStopTask = new Runnable() {
                                @Override
                                public void run() {
                                    // Re-reads the shared state when it runs. If Home is pressed
                                    // with one activity open, the count drops to 0 and the app is
                                    // marked background unless something starts within 500 ms.
                                    // During a rotation the activity starts again first, the count
                                    // returns to 1, and nothing changes.
                                    if (startedActivityCount == 0 && !changingConfigurations) {
                                        appInBackground = true;
                                        GlobalConfig2.getInstance().setAppForeground(false);
                                    }
                                }
                            };
                            // This task and the lifecycle callbacks both run on the main thread,
                            // so the fields it reads are not raced.
                            mainHandler.postDelayed(delayedStopTask, 500);
                        } catch (Throwable e) {

                        }

                        // Dispatch happens after the count and flag updates, so a receiver can
                        // already see the decreased count.
                        try {

                            synchronized (lifecycleCallbacks) {
                                if (!lifecycleCallbacks.isEmpty()) {
                                    for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                                        if (null != callback) {
                                            callback.onActivityStopped(activity);
                                        }
                                    }
                                }
                            }

                            CopyOnWriteArraySet<WeakReference<ActivityStateListener>> set = new CopyOnWriteArraySet<>(listeners);
                            for (WeakReference<ActivityStateListener> weakListener : set) {
                                ActivityStateListener listener = weakListener.get();
                                if (null != listener) {
                                    listener.onStop(activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                        Objects.toString(activity);
                        Objects.toString(outState);

                        // Reuses the shared dispatch so this event follows the same locking as a
                        // direct call.
                        dispatchSaveInstanceState(activity, outState);
                    }

                    @Override
                    public final void onActivityDestroyed(Activity activity) {
                        Objects.toString(activity);

                        try {

                            synchronized (lifecycleCallbacks) {
                                if (!lifecycleCallbacks.isEmpty()) {
                                    for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                                        if (null != callback) {
                                            callback.onActivityDestroyed(activity);
                                        }
                                    }
                                }
                            }

                            CopyOnWriteArraySet<WeakReference<ActivityStateListener>> set = new CopyOnWriteArraySet<>(listeners);
                            for (WeakReference<ActivityStateListener> weakListener : set) {
                                ActivityStateListener listener = weakListener.get();
                                if (null != listener) {
                                    listener.onDestroy(activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                });

            }

            registered = true;

        } catch (Throwable e) {
        }
    }

    /**
     * WeakReference does not override equals, so the HashSet alone would accept the same listener
     * twice. The manual scan by identity prevents that.
     */
    public final void addListener(ActivityStateListener listener) {
        try {
            synchronized (listeners) {
                boolean isExist = false;
                CopyOnWriteArraySet<WeakReference<ActivityStateListener>> set = new CopyOnWriteArraySet<>(listeners);
                try {
                    for (WeakReference<ActivityStateListener> weakListener : set) {
                        ActivityStateListener listenerItem = weakListener.get();
                        if (listenerItem == listener) {
                            isExist = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isExist) {
                    listeners.add(new WeakReference<>(listener));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry whose referent is exactly this object. Passing null removes every entry
     * whose listener has already been collected.
     */
    public final void removeListener(ActivityStateListener listener) {
        try {
            synchronized (listeners) {
                for (Iterator<WeakReference<ActivityStateListener>> iterator = listeners.iterator();
                     iterator.hasNext(); ) {
                    WeakReference<ActivityStateListener> weakListener = iterator.next();
                    if (weakListener.get() == listener) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects the delayed decision, so it can stay false for up to 500 ms after the last activity
     * stops.
     */
    public final boolean isAppInBackground() {
        return appInBackground;
    }

    /**
     * Receives six lifecycle events, each after the plain callbacks for the same event.
     * Save-instance-state is not delivered here.
     */
    public interface ActivityStateListener {
        void onCreate(Activity activity);
        void onStart(Activity activity);
        void onResume(Activity activity);
        void onPause(Activity activity);
        void onStop(Activity activity);
        void onDestroy(Activity activity);
    }
}
