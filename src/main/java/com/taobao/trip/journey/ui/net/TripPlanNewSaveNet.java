/*
 * Pairs a request carrying a plan id, its day plans as a JSON string and a routeDelete string with
 * a response whose data stays an untyped JSONObject.
 */
package com.taobao.trip.journey.ui.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The TripPlanNewSaveNet request and its answer.
 */
public class TripPlanNewSaveNet implements Serializable {

    public static class Response extends BaseOutDo {
        /**
         * Left as a JSONObject, so callers read the answer's keys themselves rather than through
         * typed fields.
         */
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }

    public static class TripPlanSaveNetRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.tripplannewsave.tripplansavenet";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * A string, not objects, so the caller serialises the day plans to JSON before setting it.
         */
        public String dayPlanJson;
        public String planId;
        public String routeDelete;

        public void setDayPlanJson(String dayPlanJson) {
            this.dayPlanJson = dayPlanJson;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setRouteDelete(String routeDelete) {
            this.routeDelete = routeDelete;
        }
    }
}
