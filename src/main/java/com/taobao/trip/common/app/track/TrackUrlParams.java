package com.taobao.trip.common.app.track;

/**
 * A tracked page that also knows the URL it was opened with.
 */
public interface TrackUrlParams extends TrackParams {

   String getCurrentUrl();
}
