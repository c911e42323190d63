/*
 * Keeps one MultimediaApiPlugin per host screen and routes action messages to it. The host is a
 * TripBaseActivity or the TripBaseFragment on top of it. dispatchAction looks up the plugin whose
 * key is the activity or its top fragment, and creates and attaches one if none matches. Activity
 * and fragment lifecycle callbacks then flip each plugin's resumed flag and, on destroy, remove it
 * from the shared plugins map. The manager registers itself for lifecycle callbacks when the first
 * plugin is added and unregisters when the map becomes empty. Each method first checks
 * $surgeonFlag and, if InstrumentAPI.support accepts its id, hands the call to surgeon$dispatch
 * instead of running the body.
 */
package com.taobao.trip.multimedia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.lifecycle.FragmentLifecycleCallbacks;
import com.taobao.trip.common.app.lifecycle.LifecycleDispatcher;
import com.taobao.trip.multimedia.utils.FragmentUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultimediaPluginManager implements Application.ActivityLifecycleCallbacks, FragmentLifecycleCallbacks {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    private static volatile MultimediaPluginManager instance;
    /**
     * Plugin per host, keyed by the plugin's getKey() result (its fragment if attached to one,
     * otherwise its activity); lookups compare keys with == rather than equals.
     */
    private Map<Object, ApiPlugin> plugins = new HashMap<>();
    /**
     * Application used to register and unregister this object's activity lifecycle callbacks as
     * the map fills and empties.
     */
    private Application application = StaticContext.getApplication();

    private MultimediaPluginManager() {
    }

    public static MultimediaPluginManager getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (MultimediaPluginManager) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Double-checked locking: the unsynchronized check avoids taking the lock once the
        // instance exists, and the second check inside stops two threads that both saw null from
        // creating two managers.
        if (instance == null) {
            synchronized (MultimediaPluginManager.class) {
                if (instance == null) {
                    instance = new MultimediaPluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the plugin's handle() result for the message's "action" parameter, creating the
     * plugin on first use for this activity or top fragment.
     */
    public String dispatchAction(FusionMessage fusionMessage, TripBaseActivity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage, activity});
        }
        // A null activity or message, or a missing or empty action, yields the JSON string
        // {"result":"fail"} without touching the map.
        if (activity == null || fusionMessage == null) {
            return "{\"result\":\"fail\"}";
        }
        String param = (String) fusionMessage.getParam("action");
        if (TextUtils.isEmpty(param)) {
            return "{\"result\":\"fail\"}";
        }
        ApiPlugin plugin;
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "3")) {
            plugin = (ApiPlugin) iSurgeon2.surgeon$dispatch("3", new Object[]{this, activity});
            return plugin.handle(param, fusionMessage);
        }
        // A plugin matches when its key is the activity itself or the activity's current top
        // fragment, so a fragment-hosted plugin is reused only while its fragment is on top.
        Iterator<Map.Entry<Object, ApiPlugin>> it = this.plugins.entrySet().iterator();
        Fragment topFragment = FragmentUtils.getTopFragment(activity);
        while (it.hasNext()) {
            Map.Entry<Object, ApiPlugin> next = it.next();
            Object key = next.getKey();
            if (key == activity || key == topFragment) {
                plugin = next.getValue();
                return plugin.handle(param, fusionMessage);
            }
        }
        // The first plugin starts the lifecycle tracking
        if (this.plugins.size() == 0) {
            this.application.registerActivityLifecycleCallbacks(this);
            LifecycleDispatcher.get().registerFragmentLifecycleCallbacks(this);
        }
        // attach picks the key: if the top fragment is a TripBaseFragment the plugin belongs to
        // that fragment, otherwise to the activity.
        plugin = new MultimediaApiPlugin();
        plugin.attach(activity);
        this.plugins.put(plugin.getKey(), plugin);
        return plugin.handle(param, fusionMessage);
    }

    /**
     * Same key match as dispatchAction, but only finds existing plugins; returns null for
     * activities that are not FragmentActivity or when nothing matches.
     */
    private ApiPlugin findPlugin(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (ApiPlugin) iSurgeon.surgeon$dispatch("4", new Object[]{this, activity});
        } else if (!(activity instanceof FragmentActivity)) {
            return null;
        } else {
            Iterator<Map.Entry<Object, ApiPlugin>> it = this.plugins.entrySet().iterator();
            Fragment topFragment = FragmentUtils.getTopFragment((FragmentActivity) activity);
            while (it.hasNext()) {
                Map.Entry<Object, ApiPlugin> next = it.next();
                Object key = next.getKey();
                if (key == activity || key == topFragment) {
                    return next.getValue();
                }
            }
            return null;
        }
    }

    /**
     * Like the other callbacks here with no body after the dispatch check, this one only forwards
     * to surgeon$dispatch when supported and otherwise does nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, activity, bundle});
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, activity});
            return;
        }
        // Only activity-keyed plugins are removed here; a plugin bound to a fragment is left for
        // onFragmentDestroyed, even when its activity is the one being destroyed.
        Object pluginKey = null;
        Iterator<Map.Entry<Object, ApiPlugin>> it = this.plugins.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<Object, ApiPlugin> next = it.next();
            if (next.getKey() == activity && !next.getValue().hasFragment()) {
                pluginKey = next.getKey();
                break;
            }
        }
        if (pluginKey != null) {
            // destroy() clears the resumed flag; the entry is removed from the map first, so the
            // emptiness check below sees the updated size.
            ApiPlugin remove = this.plugins.remove(pluginKey);
            UniApi.getLogger().i("MultimediaPluginManager", "plugin onDestroy, onActivityDestroyed:" + activity.getClass().getSimpleName());
            remove.destroy();
            // When the last plugin goes away, both callback registrations are dropped so the
            // manager stops receiving lifecycle events until dispatchAction adds a plugin again.
            if (this.plugins.size() == 0) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                LifecycleDispatcher.get().unregisterFragmentLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, activity, bundle});
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, activity});
            return;
        }
        // findPlugin may return a fragment-keyed plugin (when the top fragment matches), but the
        // hasFragment check limits activity start/stop handling to activity-keyed plugins.
        ApiPlugin findPlugin = findPlugin(activity);
        if (findPlugin != null && !findPlugin.hasFragment()) {
            UniApi.getLogger().i("MultimediaPluginManager", "plugin onResume, onActivityStarted:" + activity.getClass().getSimpleName());
            findPlugin.resume();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, activity});
            return;
        }
        ApiPlugin findPlugin = findPlugin(activity);
        if (findPlugin != null && !findPlugin.hasFragment()) {
            UniApi.getLogger().i("MultimediaPluginManager", "plugin onPause, onActivityStopped:" + activity.getClass().getSimpleName());
            findPlugin.pause();
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            iSurgeon.surgeon$dispatch("21", new Object[]{this, fragment, bundle});
        }
    }

    @Override
    public void onFragmentAttach(Fragment fragment, Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            iSurgeon.surgeon$dispatch("19", new Object[]{this, fragment, activity});
        }
    }

    @Override
    public void onFragmentCreateView(Fragment fragment, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            iSurgeon.surgeon$dispatch("22", new Object[]{this, fragment, layoutInflater, viewGroup, bundle});
        }
    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, fragment, bundle});
        }
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, fragment});
            return;
        }
        // Matches on the plugin's stored fragment rather than the map key.
        Object pluginKey = null;
        Iterator<Map.Entry<Object, ApiPlugin>> it = this.plugins.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<Object, ApiPlugin> next = it.next();
            ApiPlugin value = next.getValue();
            // Uses the plugin's own fragment reference; the key of a fragment plugin is that same
            // fragment.
            if (value.hasFragment() && value.fragment == fragment) {
                pluginKey = next.getKey();
                break;
            }
        }
        if (pluginKey != null) {
            ApiPlugin remove = this.plugins.remove(pluginKey);
            UniApi.getLogger().i("MultimediaPluginManager", "plugin onDestroy, onFragmentDestroyed:" + fragment.getTag());
            remove.destroy();
            if (this.plugins.size() == 0) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                LifecycleDispatcher.get().unregisterFragmentLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public void onFragmentDetach(Fragment fragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{this, fragment});
        }
    }

    @Override
    public void onFragmentPaused(Fragment fragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this, fragment});
        } else if (".home.HomeActivity".equals(fragment.getActivity().getComponentName().getShortClassName())) {
            onFragmentStopped(fragment);
        }
    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, fragment});
        } else if (".home.HomeActivity".equals(fragment.getActivity().getComponentName().getShortClassName())) {
            onFragmentStarted(fragment);
        }
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this, fragment, bundle});
            return;
        }
        UniApi.getLogger().i("MultimediaPluginManager", "");
    }

    @Override
    public void onFragmentStarted(Fragment fragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, fragment});
        } else if (!"shareV2".equals(fragment.getTag())) {
            for (Map.Entry<Object, ApiPlugin> entry : this.plugins.entrySet()) {
                TripBaseActivity tripBaseActivity;
                Object key = entry.getKey();
                // Keys are either a TripBaseActivity or, because attach only stores
                // TripBaseFragment instances, a TripBaseFragment; either way the host activity is
                // recovered for comparison.
                if (key instanceof TripBaseActivity) {
                    tripBaseActivity = (TripBaseActivity) key;
                } else {
                    tripBaseActivity = (TripBaseActivity) ((TripBaseFragment) key).getActivity();
                }
                if (tripBaseActivity == fragment.getActivity()) {
                    ApiPlugin value = entry.getValue();
                    // Only fragment-bound plugins react here; activity-keyed plugins are driven by
                    // onActivityStarted and onActivityStopped.
                    if (value.hasFragment()) {
                        // The plugin's own fragment starting resumes it once; the resumed check
                        // stops a second start from logging and resuming again.
                        if (value.fragment == fragment && !value.resumed) {
                            UniApi.getLogger().i("MultimediaPluginManager", "plugin onResume, onFragmentStarted:" + fragment.getTag());
                            value.resume();
                            return;
                        }
                        FragmentManager fragmentManager = tripBaseActivity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            // Reads the name of the newest back stack entry and looks it up as a
                            // fragment tag, which relies on entries being named with their
                            // fragment's tag.
                            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                            if (backStackEntryCount > 0) {
                                Fragment findFragmentByTag = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName());
                                // Another fragment starting while this plugin's fragment is still
                                // the newest back stack entry pauses the plugin. That fragment
                                // must be registered in the manager under its tag, so it is taken
                                // to be covering the plugin's fragment. For example, with back
                                // stack [A] and plugin on A resumed, starting a tagged fragment B
                                // pauses it.
                                if (findFragmentByTag == value.fragment && value.resumed && findFragmentByTag != fragment && fragmentManager.findFragmentByTag(fragment.getTag()) != null) {
                                    UniApi.getLogger().i("MultimediaPluginManager", "plugin onPause, onFragmentStarted:" + fragment.getTag());
                                    value.pause();
                                    return;
                                }
                            } else {
                                // With an empty back stack no fragment can be identified as
                                // covering the plugin's fragment, so the next plugin is checked.
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this, fragment});
        } else if (!"shareV2".equals(fragment.getTag())) {
            for (Map.Entry<Object, ApiPlugin> entry : this.plugins.entrySet()) {
                TripBaseActivity tripBaseActivity;
                Object key = entry.getKey();
                if (key instanceof TripBaseActivity) {
                    tripBaseActivity = (TripBaseActivity) key;
                } else {
                    tripBaseActivity = (TripBaseActivity) ((TripBaseFragment) key).getActivity();
                }
                if (tripBaseActivity == fragment.getActivity()) {
                    ApiPlugin value = entry.getValue();
                    if (value.hasFragment()) {
                        // Stopping the plugin's own fragment pauses it once; the resumed flag
                        // keeps repeated stops from pausing again.
                        if (value.fragment == fragment && value.resumed) {
                            UniApi.getLogger().i("MultimediaPluginManager", "plugin onPause, onFragmentStopped:" + fragment.getTag());
                            value.pause();
                            return;
                        }
                        FragmentManager fragmentManager = tripBaseActivity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                            // Another fragment stopping while the newest back stack entry names
                            // the plugin's fragment resumes a paused plugin. For example, back
                            // stack [A], plugin on A paused, and fragment B stops as A comes back
                            // to the front.
                            if (backStackEntryCount > 0 && fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName()) == value.fragment && !value.resumed) {
                                UniApi.getLogger().i("MultimediaPluginManager", "plugin onResume, onFragmentStopped:" + fragment.getTag());
                                value.resume();
                                return;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, View view, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            iSurgeon.surgeon$dispatch("23", new Object[]{this, fragment, view, bundle});
        }
    }

    @Override
    public void onActivityDump(Activity activity, String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            iSurgeon.surgeon$dispatch("24", new Object[]{this, activity, str, fileDescriptor, printWriter, strArr});
        }
    }

    /**
     * Per-host plugin state shared with the manager. The manager reads fragment and resumed
     * directly and calls pause, resume and destroy from the lifecycle callbacks. Subclasses
     * implement handle for action strings.
     */
    public abstract static class ApiPlugin {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Set only by attach, and only to a TripBaseFragment; non-null means the plugin is
         * fragment-bound and keyed by this fragment.
         */
        protected Fragment fragment;

        protected TripBaseActivity activity;

        /**
         * Starts true because a plugin is created while its host is in front; pause, resume and
         * destroy only toggle this flag.
         */
        protected boolean resumed = true;

        public ApiPlugin() {
            new Handler(Looper.getMainLooper());
        }

        /**
         * Must run before getKey is used, since the key comes from the fields set here.
         */
        void attach(TripBaseActivity tripBaseActivity) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, tripBaseActivity});
            } else if (!InstrumentAPI.support($surgeonFlag, "2")) {
                this.activity = tripBaseActivity;
                Fragment topFragment = FragmentUtils.getTopFragment(tripBaseActivity);
                // A top fragment of another type is ignored, leaving fragment null so the plugin
                // is keyed by its activity.
                if (topFragment != null && (topFragment instanceof TripBaseFragment)) {
                    this.fragment = topFragment;
                }
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, tripBaseActivity, null});
            }
        }

        void destroy() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                iSurgeon.surgeon$dispatch("5", new Object[]{this});
                return;
            }
            this.resumed = false;
        }

        /**
         * Called by dispatchAction with the non-empty action string and the whole message; its
         * return value becomes dispatchAction's result.
         */
        abstract String handle(String str, FusionMessage fusionMessage);

        void pause() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                iSurgeon.surgeon$dispatch("6", new Object[]{this});
                return;
            }
            this.resumed = false;
        }

        void resume() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "7")) {
                iSurgeon.surgeon$dispatch("7", new Object[]{this});
                return;
            }
            this.resumed = true;
        }

        final Object getKey() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return iSurgeon.surgeon$dispatch("3", new Object[]{this});
            }
            // Fragment-bound plugins are keyed by their fragment so that several fragments in one
            // activity can each own a plugin.
            return hasFragment() ? this.fragment : this.activity;
        }

        /**
         * Decides both the map key and which callbacks, activity or fragment, drive this plugin's
         * lifecycle.
         */
        final boolean hasFragment() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "4") ? ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this})).booleanValue() : this.fragment != null;
        }
    }
}
