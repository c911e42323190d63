/*
 * Runnable that queues one report event on the EventCar when it runs. The event uses
 * AppContextHolder's app and placement ids and the code "200.500".
 */
package com.dalrilor.fusion.ad;

import com.dalrilor.fusion.events.EventBean;
import com.dalrilor.fusion.events.EventCar;

class ReportTask implements Runnable {

    @Override
    public void run() {
        EventCar car = EventCar.getInstance(AdTaskBase.context);
        String appId = AppContextHolder.appId;
        // Called for its side effect only.
        AppContextHolder.getContext();
        String placementId = AppContextHolder.placementId;
        // The remaining fields are empty strings. The timestamp is the time run executes, as
        // decimal milliseconds.
        car.addEvent(new EventBean(
                appId,
                "",
                "200.500",
                "",
                placementId,
                "",
                "",
                String.valueOf(System.currentTimeMillis()),
                ""));
    }
}
