/*
 * Journey plans nested three deep: a plan holds its days, and a day holds its POI cards. An int at
 * the top level and one in each plan keep a selected index.
 */
package com.taobao.trip.commonbusiness.commonmap.model;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class JourneyCardDataModel implements Serializable {

    public List<JourneyPlansBean> journeyPlans;
    public int selectedTypeIndex;

    public static class JourneyPlansBean implements Serializable {

        /**
         * One entry per day of the plan, each with its own title and cards.
         */
        public List<DayPlanDetailsBean> dayPlanDetails;
        public int selectedDaysIndex;
        public String title;
        public String planId;
    }

    public static class DayPlanDetailsBean implements Serializable {

        public List<DayPlanCardsBean> dayPlanCards;
        public String title;
    }

    public static class DayPlanCardsBean implements Serializable {

        /**
         * Page a tap on this card leads to, as H5 or native jump data.
         */
        public TripJumpInfo jumpInfo;
        /**
         * Coordinates arrive as strings and must be parsed before use.
         */
        public String latitude;
        public String longitude;
        public String poiId;
        public String poiName;
        public String poiType;
    }
}
