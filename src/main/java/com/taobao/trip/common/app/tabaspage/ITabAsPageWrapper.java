/*
 * Two callbacks, each handed the fragment concerned: one when it pauses, one when it resumes.
 */
package com.taobao.trip.common.app.tabaspage;

import com.taobao.trip.common.app.TripBaseFragment;

/**
 * The callbacks its implementers receive.
 */
public interface ITabAsPageWrapper {

    void onPaused(TripBaseFragment fragment);

    void onResume(TripBaseFragment fragment);
}
