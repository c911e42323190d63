package com.taobao.trip.common.app.interact;

import android.app.Activity;

/**
 * The listener of pages that registered none: page events of such pages need no handling.
 */
public class DefaultPageEventListener implements PIPageEventHandler.PageEventListener {

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onPaused(Activity context) {
    }

    @Override
    public void onDestroyed(Activity context) {
    }
}
