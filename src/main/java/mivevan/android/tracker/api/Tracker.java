package mivevan.android.tracker.api;

/**
 * Base of every tracker: the page context it reads the current page, spm and params from.
 */
public interface Tracker {
    void setTrackContext(TrackContext trackContext);
}
