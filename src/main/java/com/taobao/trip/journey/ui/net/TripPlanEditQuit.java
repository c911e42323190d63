/*
 * Holds only a request: the mtop API name and version it calls, that it needs a session and no
 * ecode, and the plan id it sends.
 */
package com.taobao.trip.journey.ui.net;

import java.io.Serializable;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The TripPlanEditQuit request and its answer.
 */
public class TripPlanEditQuit implements Serializable {

    public static class TripPlanEditQuitRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.tripplaneditquit";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String planId;

        public void setPlanId(String planId) {
            this.planId = planId;
        }
    }
}
