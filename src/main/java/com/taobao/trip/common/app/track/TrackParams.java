package com.taobao.trip.common.app.track;

/**
 * A page that names itself for tracking.
 */
public interface TrackParams {

   String getPageName();

   String getPageSpmCnt();
}
