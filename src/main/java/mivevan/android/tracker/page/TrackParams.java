package mivevan.android.tracker.page;

/**
 * A page or fragment that names itself and its spm for page tracking.
 */
public interface TrackParams extends com.taobao.trip.common.app.track.TrackParams {
}
