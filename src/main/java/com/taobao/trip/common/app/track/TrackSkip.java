package com.taobao.trip.common.app.track;

/**
 * A page that may ask not to be tracked.
 */
public interface TrackSkip {

    boolean skipTrack();
}
