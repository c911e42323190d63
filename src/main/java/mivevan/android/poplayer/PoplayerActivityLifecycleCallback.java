/*
 * Ties the shared Poplayer from the service locator to each activity's lifecycle. Resuming an
 * activity resumes its pop layer, and destroying the activity removes it. A pause removes it only
 * when the remote config flag is set to 1. Failures are logged and swallowed so lifecycle dispatch
 * goes on.
 */
package mivevan.android.poplayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mivevan.android.getit.GetIt;
import mivevan.android.uniapi.UniApi;

public class PoplayerActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        try {
            GetIt.get(Poplayer.class).resumePoplayer(activity);
        } catch (Throwable e) {
            Log.w("StackTrace", e);
            PoplayerLogger.d("PoplayerActivityLifecycleCallback", e.getMessage(), e);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (oldClosedPoplayer()) {
            removePoplayerForActivity(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        removePoplayerForActivity(activity);
    }

    /**
     * The flag is read again on every pause and defaults to 0, so removal on pause stays off
     * unless the config holds exactly 1.
     */
    private boolean oldClosedPoplayer() {
        int result = UniApi.getConfig().getInt("trip_crm_pop_config", "crm_pop_closed_on_paused", 0);
        return result == 1;
    }

    /**
     * Shared by pause and destroy; any throwable from the locator or the removal is logged rather
     * than passed on.
     */
    private static void removePoplayerForActivity(Activity activity) {
        try {
            GetIt.get(Poplayer.class).removePoplayer(activity);
        } catch (Throwable e) {
            Log.w("StackTrace", e);
            PoplayerLogger.d("PoplayerActivityLifecycleCallback", e.getMessage(), e);
        }
    }
}
