/*
 * Forwards activity resume, pause and destroy events to a listener registered for that activity,
 * or to a default listener when none applies. Listeners are stored by the string form of the
 * activity's hashCode. One shared instance implements Application.ActivityLifecycleCallbacks, so
 * it receives events only once registered with the Application. Registration and lookup both
 * require a config value of "1"; otherwise every event goes to the default listener.
 */
package com.taobao.trip.common.app.interact;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class PIPageEventHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * A hashCode of 42 becomes key "42"; registering again for the same activity replaces the
     * earlier listener.
     */
    private HashMap<String, PageEventListener> pageListeners = new HashMap<>();
    private DefaultPageEventListener defaultListener = new DefaultPageEventListener();

    private static class Holder{
        /**
         * Built on the first getInstance call, when the JVM initializes the holder class, which
         * also makes creation thread-safe.
         */
        private static PIPageEventHandler obj = new PIPageEventHandler();
    }

    /**
     * 获取页面监听管理类
     */
    public static PIPageEventHandler getInstance() {
        return Holder.obj;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        getPageListener(activity).onResume(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        getPageListener(activity).onPaused(activity);

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        getPageListener(activity).onDestroyed(activity);
        // The listener is notified before removal, because once the entry is gone the lookup
        // returns the default listener.
        removePageListener(activity);
        PIMtopEventHandler.getInstance().unRegisterMtopListener(activity);

    }

    public void registerPageListener(Activity activity, PageEventListener listener) {
        // When the flag is off or an argument is null, the call is silently ignored.
        if (isPageInteractEnabled() && activity != null && listener != null) {
            pageListeners.put(String.valueOf(activity.hashCode()), listener);
        }
    }

    public void unRegisterPageListener(Activity activity) {
        removePageListener(activity);
    }

    private void removePageListener(Activity activity) {
        if (activity != null && pageListeners.containsKey(String.valueOf(activity.hashCode()))) {
            pageListeners.remove(String.valueOf(activity.hashCode()));
        }
    }

    private boolean isPageInteractEnabled() {
        // The flag is read on every call, so a config change takes effect without re-registering;
        // a null or any other value counts as disabled.
        return "1".equals(
                UniApi.a().f("zenvelix_page_interact_config", "PIT_ENABLE", null));
    }

    private PageEventListener getPageListener(Activity activity) {
        if (activity != null && isPageInteractEnabled()) {
            String key = String.valueOf(activity.hashCode());
            // A key mapped to null falls through to the default listener.
            if(pageListeners.containsKey(key)&& pageListeners.get(key)!=null){
                return pageListeners.get(key);
            }
        }
        return defaultListener;
    }

    public interface PageEventListener {
        /**
         * 页面可见
         */
        void onResume(Activity context);

        /**
         * 页面不可见
         */
        void onPaused(Activity context);

        /**
         * 页面销毁
         */
        void onDestroyed(Activity context);
    }

}
