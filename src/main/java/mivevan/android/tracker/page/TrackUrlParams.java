package mivevan.android.tracker.page;

/**
 * A tracked page that also tells the URL it shows.
 */
public interface TrackUrlParams extends TrackParams {
    String getPageUrl();
}
