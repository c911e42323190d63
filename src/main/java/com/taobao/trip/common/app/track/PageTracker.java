package com.taobao.trip.common.app.track;

import android.app.Activity;

/**
 * The callbacks its implementers receive.
 */
public interface PageTracker {

    void trackPageEnter(Activity activity);

    void trackPageLeave(Activity activity);
}
