package mivevan.android.tracker.page;

/**
 * A page or fragment that may ask not to be tracked as a page of its own.
 */
public interface TrackSkip extends com.taobao.trip.common.app.track.TrackSkip {
}
