/*
 * A process-wide singleton that fans fragment lifecycle events and activity dumps out to every
 * registered FragmentLifecycleCallbacks and passes activity lifecycle listener registration
 * straight to the Application. Fragment listeners live in one list guarded by its own lock, and
 * each dispatch method iterates a snapshot of it, so listeners run outside the lock and a register
 * or unregister during dispatch only affects later events.
 */
package com.taobao.trip.common.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the page fragments' lifecycle events (sent by TripBaseFragment) and activity dumps to the
 * registered listeners, and registers activity lifecycle listeners with the application.
 */
public class LifecycleDispatcher implements FragmentLifecycleCallbacks {

    /**
     * Created eagerly when the class loads, so get() needs no locking and always returns the same
     * instance.
     */
    private static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

    /**
     * Guarded by synchronizing on the list itself; dispatch reads it only through callbacks()
     * snapshots.
     */
    private final List<FragmentLifecycleCallbacks> mFragmentCallbacks = new ArrayList<>();

    private LifecycleDispatcher() {
    }

    public static LifecycleDispatcher get() {
        return INSTANCE;
    }

    /**
     * Casts the application context to Application, so a ClassCastException is thrown if that
     * context is not an Application instance.
     */
    public static void registerActivityLifecycleCallbacks(Context context, Application.ActivityLifecycleCallbacks callbacks) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
    }

    public static void unregisterActivityLifecycleCallbacks(Context context, Application.ActivityLifecycleCallbacks callbacks) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(callbacks);
    }

    /**
     * The context argument is unused; duplicates are found with equals via contains, so
     * registering the same listener twice leaves one entry and a single unregister removes it.
     */
    public static void registerFragmentLifecycleCallbacks(Context context, FragmentLifecycleCallbacks callbacks) {
        synchronized (INSTANCE.mFragmentCallbacks) {
            if (!INSTANCE.mFragmentCallbacks.contains(callbacks)) {
                INSTANCE.mFragmentCallbacks.add(callbacks);
            }
        }
    }

    /**
     * List.remove drops only the first match, which is the only one since registration rejects
     * duplicates; removing a listener that was never added does nothing.
     */
    public static void unregisterFragmentLifecycleCallbacks(Context context, FragmentLifecycleCallbacks callbacks) {
        synchronized (INSTANCE.mFragmentCallbacks) {
            INSTANCE.mFragmentCallbacks.remove(callbacks);
        }
    }

    /**
     * These instance shortcuts pass a null context, which the static methods never read.
     */
    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callbacks) {
        registerFragmentLifecycleCallbacks(null, callbacks);
    }

    public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callbacks) {
        unregisterFragmentLifecycleCallbacks(null, callbacks);
    }

    /** A copy, so that a listener may unregister itself while it is called. */
    private FragmentLifecycleCallbacks[] callbacks() {
        synchronized (mFragmentCallbacks) {
            // Passing a zero-length array lets toArray allocate one of the right size while the
            // lock is held; a listener added during dispatch is not called until the next event.
            return mFragmentCallbacks.toArray(new FragmentLifecycleCallbacks[0]);
        }
    }

    @Override
    public void onFragmentCreated(Fragment f, Bundle savedInstanceState) {
        // Listeners run in registration order on the caller's thread; an exception from one ends
        // the loop, so later listeners miss that event.
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentCreated(f, savedInstanceState);
        }
    }

    @Override
    public void onActivityDump(Activity activity, String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onActivityDump(activity, prefix, fd, writer, args);
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment f, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentActivityCreated(f, savedInstanceState);
        }
    }

    @Override
    public void onFragmentAttach(Fragment f, Activity activity) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentAttach(f, activity);
        }
    }

    @Override
    public void onFragmentCreateView(Fragment f, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentCreateView(f, inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onFragmentDestroyed(Fragment f) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentDestroyed(f);
        }
    }

    @Override
    public void onFragmentDetach(Fragment f) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentDetach(f);
        }
    }

    @Override
    public void onFragmentPaused(Fragment f) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentPaused(f);
        }
    }

    @Override
    public void onFragmentResumed(Fragment f) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentResumed(f);
        }
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment f, Bundle outState) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentSaveInstanceState(f, outState);
        }
    }

    @Override
    public void onFragmentStarted(Fragment f) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentStarted(f);
        }
    }

    @Override
    public void onFragmentStopped(Fragment f) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentStopped(f);
        }
    }

    @Override
    public void onFragmentViewCreated(Fragment f, View view, Bundle savedInstanceState) {
        for (FragmentLifecycleCallbacks c : callbacks()) {
            c.onFragmentViewCreated(f, view, savedInstanceState);
        }
    }
}
