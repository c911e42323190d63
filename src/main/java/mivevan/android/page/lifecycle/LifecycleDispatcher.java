/*
 * Static helpers for registering lifecycle callbacks. Activity callbacks go straight to the
 * Application. Fragment callbacks are appended to a list held by one eagerly created instance. The
 * Context overloads find the Application through getApplicationContext and then delegate to the
 * Application versions.
 */
package mivevan.android.page.lifecycle;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher implements FragmentLifecycleCallbacks {
    /**
     * Created when the class loads, so every fragment registration lands in the same list.
     */
    private static final LifecycleDispatcher instance = new LifecycleDispatcher();

    private final List<FragmentLifecycleCallbacks> callbacks = new ArrayList<>();

    private LifecycleDispatcher() {
    }

    public static void registerActivityCallbacks(Application application,
                                                 Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void unregisterActivityCallbacks(Application application,
                                                   Application.ActivityLifecycleCallbacks callbacks) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    public static void registerFragmentCallbacks(Application application,
                                                 FragmentLifecycleCallbacks callbacks) {

        // The application argument is not read here; the callbacks only go into the shared
        // instance's list.
        LifecycleDispatcher.getInstance().register(callbacks);
    }

    // The same registrations, from any context of the app.

    public static void registerActivityLifecycleCallbacks(Context context,
                                                          Application.ActivityLifecycleCallbacks callbacks) {
        // The cast throws ClassCastException if the application context is not an Application.
        registerActivityCallbacks((Application) context.getApplicationContext(), callbacks);
    }

    public static void unregisterActivityLifecycleCallbacks(Context context,
                                                            Application.ActivityLifecycleCallbacks callbacks) {
        unregisterActivityCallbacks((Application) context.getApplicationContext(), callbacks);
    }

    public static void registerFragmentLifecycleCallbacks(Context context, FragmentLifecycleCallbacks callbacks) {
        registerFragmentCallbacks((Application) context.getApplicationContext(), callbacks);
    }

    private static LifecycleDispatcher getInstance() {
        return instance;
    }

    private void register(FragmentLifecycleCallbacks callbacks) {
        // Locks the list itself, so registrations from different threads do not interleave inside
        // ArrayList.add; adding the same callbacks twice stores them twice.
        synchronized (this.callbacks) {
            this.callbacks.add(callbacks);
        }
    }

}
