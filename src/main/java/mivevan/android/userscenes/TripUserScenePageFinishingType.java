package mivevan.android.userscenes;

/**
 * How a page's scene ended; Timeout when the wait for the page ran out.
 */
public enum TripUserScenePageFinishingType {
    Timeout
}
