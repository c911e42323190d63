/*
 * Handles a finished background image load by preparing the activity's background adjuster once
 * and passing the bitmap work to a shared executor, so the callback itself returns at once.
 */
package com.taobao.trip.crossbusiness.home;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.crossbusiness.home.util.TrafficHomeBackgroundAdjuster;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

public class BackgroundImageListener implements IPhenixListener {
    final TrafficHomeActivity activity;

    BackgroundImageListener(TrafficHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onHappen(PhenixEvent phenixEvent) {
        // The cast assumes only success events reach this listener.
        final SuccPhenixEvent event = (SuccPhenixEvent) phenixEvent;
        // Created and attached to bgView on the first load only, so later tab switches reuse it;
        // BackgroundBitmapTask calls setBitmap on it.
        if (activity.bgAdjuster == null) {
            activity.bgAdjuster = new TrafficHomeBackgroundAdjuster();
            activity.bgView.addAdjuster(activity.bgAdjuster);
        }
        try {
            GlobalExecutorService.getInstance().execute(new BackgroundBitmapTask(this, event));
        } catch (Exception e) {
            UniApi.getLogger().e("TrafficHomeActivity", e.getMessage());
        }
        return true;
    }
}
