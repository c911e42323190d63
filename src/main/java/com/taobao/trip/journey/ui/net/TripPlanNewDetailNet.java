/*
 * Pairs a request for a plan, keyed by its id, with a response whose data is parsed into
 * TripPlanNewData.
 */
package com.taobao.trip.journey.ui.net;

import com.taobao.trip.journey.ui.module.TripPlanNewData;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The TripPlanNewDetailNet request and its answer.
 */
public class TripPlanNewDetailNet implements Serializable {

    public static class TripPlanNewDetailNetRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.tripplannewdetail.tripplannewdetailnet";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String planId;

        public void setPlanId(String planId) {
            this.planId = planId;
        }
    }

    public static class TripPlanNewDetailNetResponse extends BaseOutDo {
        private TripPlanNewData data;

        /**
         * Narrows BaseOutDo's getData return type, so callers get TripPlanNewData without a cast;
         * setData lets the parser fill the private field.
         */
        @Override
        public TripPlanNewData getData() {
            return data;
        }

        public void setData(TripPlanNewData data) {
            this.data = data;
        }
    }
}
