/*
 * Ad task for view events, bound to a View. sendEvent passes eventInfo to AppEventId and tags the
 * bean as ad type "2". Callers can read the worker's price, stop tracking, and set x/y offsets.
 */
package com.dalrilor.fusion.ad;

import android.content.Context;
import android.view.View;

import com.dalrilor.fusion.AdSlotConfig;
import com.dalrilor.fusion.model.AppEventId;

public class ViewEventAd extends AdTaskBase {

    private int offsetX;
    private int offsetY;

    public ViewEventAd (Context context, String adSlotId, View view, AdSlotConfig adSlot, long timeout) {
        super(context, adSlotId, adSlot, timeout);
        // view is inherited, so it is assigned only after the base constructor has run.
        this.view = view;
    }

    @Override
    protected void sendEvent() {
        AppEventId.getInstance(AdTaskBase.context).setViewEvent(eventInfo);
        if (eventBean != null) {
            eventBean.setAdType("2");
        }
    }

    // Stops the worker once, unless the task was already stopped.
    public void stopTracking() {
        if (stopped) return;
        // Uses the inherited started flag as the "already stopped" marker. After the first stop it
        // is true, so later calls skip worker.stop(). A task whose started flag was already true
        // is not stopped here.
        if (worker != null && !started) {
            worker.stop();
            started = true;
        }
    }

    public int getPrice() {
        if (worker != null) {
            // Same parsing as ExposureEventAd: a numeric string such as "85" gives 85, while null,
            // a missing worker or a non-integer string gives -1.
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

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void release(Context context) {
        // Nothing to release.
    }

}
