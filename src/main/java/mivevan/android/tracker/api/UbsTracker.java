package mivevan.android.tracker.api;

/**
 * Declares a single call that tracks ubs data for a given context object.
 */
public interface UbsTracker extends Tracker {
    void trackUbs(Object context);
}
