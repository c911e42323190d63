/*
 * Runs on the report executor after AdLoader.applyResponse: copies the loader's event bean, sets
 * event code 280.000, sets the cache flag when the ad was loaded, and passes it to EventCar.
 * Errors are printed.
 */
package com.dalrilor.ad.v2.core;

import com.dalrilor.fusion.events.EventBean;
import com.dalrilor.fusion.events.EventCar;

class EventReportTask implements Runnable {

    final AdLoader loader;

    EventReportTask(AdLoader t) {
        loader = t;
    }

    @Override
    public void run() {
        try {
            EventBean b = loader.eventBean.clone();
            b.setEventCode("280.000");
            if (loader.loaded) {
                b.setCacheFlag("1");
            }
            EventCar.getInstance(loader.context).addEvent(b);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
