package com.zenvelix.android.taskmanager;

import android.os.Bundle;

import java.util.Map;

/** One step of a task flow; its result is handed on under its name. */
public interface Task {
    String getName();

    /**
     * Runs the step: input holds the results of the steps right before it, transferData those of
     * every step before it, each by name. Returns this step's result, or null.
     */
    Bundle run(Map<String, Bundle> input, Map<String, Bundle> transferData);
}
