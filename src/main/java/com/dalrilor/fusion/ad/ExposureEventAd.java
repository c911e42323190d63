/*
 * Ad task for exposure events. sendEvent passes eventInfo to AppEventId and tags the bean as ad
 * type "1". The public methods read the worker's price and the inherited ready flag, and attach an
 * Activity to the worker.
 */
package com.dalrilor.fusion.ad;

import android.app.Activity;
import android.content.Context;

import com.dalrilor.fusion.AdSlotConfig;
import com.dalrilor.fusion.model.AppEventId;

public class ExposureEventAd extends AdTaskBase {

    public ExposureEventAd(Context context, String adSlotId, AdSlotConfig config, long timeout, int carryAdType) {
        super(context, adSlotId, config, timeout);
    }

    @Override
    protected void sendEvent() {
        AppEventId.getInstance(AdTaskBase.context).setExposureEvent(eventInfo);
        if (eventBean != null) {
            eventBean.setAdType("1");
        }
    }

    /**
     * Parses the worker's price as an integer eCPM. For example "120" gives 120, but "1.5" gives
     * -1. A missing worker or a null price also yields -1.
     */
    public int getPrice() {
        if (worker != null) {
            String price = worker.getPrice();
            if (price != null) {
                int eCPM = -1;
                try {
                    eCPM = Integer.parseInt(price);
                } catch (NumberFormatException ignored) {

                }
                return eCPM;
            }
        }
        return -1;
    }

    public void attachActivity(Activity activity) {
        // A null Activity, or a missing worker, makes this a no-op.
        if (activity == null) return;
        if (worker != null) {
            worker.attach(activity);
        }
    }

    public boolean isReady() {
        return ready;
    }
}
