package mivevan.android.tracker.api;

import java.util.Map;

/**
 * Sends a custom event with its raw event id and arguments.
 */
public interface CustomTracker extends Tracker {
    void trackOriginalCommitEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> params);
}
