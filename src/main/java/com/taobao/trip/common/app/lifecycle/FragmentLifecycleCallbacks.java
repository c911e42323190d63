/*
 * A listener interface for fragment lifecycle events plus activity dumps in which every method has
 * an empty default body, so an implementer overrides only the events it needs and all others are
 * silently ignored.
 */
package com.taobao.trip.common.app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Page fragment lifecycle events; a listener overrides the ones it needs.
 */
public interface FragmentLifecycleCallbacks {

    default void onFragmentCreated(Fragment f, Bundle savedInstanceState) {
    }

    /**
     * Its parameters match those of Activity.dump, so a listener can add its own lines to the
     * given writer; ignored by default.
     */
    default void onActivityDump(Activity activity, String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    default void onFragmentActivityCreated(Fragment f, Bundle savedInstanceState) {
    }

    default void onFragmentAttach(Fragment f, Activity activity) {
    }

    /**
     * Returns nothing, so unlike Fragment.onCreateView a listener only observes view creation and
     * cannot supply the view.
     */
    default void onFragmentCreateView(Fragment f, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    default void onFragmentDestroyed(Fragment f) {
    }

    default void onFragmentDetach(Fragment f) {
    }

    default void onFragmentPaused(Fragment f) {
    }

    default void onFragmentResumed(Fragment f) {
    }

    default void onFragmentSaveInstanceState(Fragment f, Bundle outState) {
    }

    default void onFragmentStarted(Fragment f) {
    }

    default void onFragmentStopped(Fragment f) {
    }

    default void onFragmentViewCreated(Fragment f, View view, Bundle savedInstanceState) {
    }
}
