/*
 * Groups the route options for a train trip. Each Plan can carry a same-train cross plan, a
 * nonstop plan, or both, each with its own stations, times, tip and DateTag. Each transfer station
 * entry describes its seats, cost time and times.
 */
package com.taobao.trip.commonbusiness.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TrainCrossExtentionBean implements Serializable {

    /**
     * Nothing in Plan requires exactly one of its two parts to be set, so a reader should
     * null-check both.
     */
    public List<Plan> plans;
    public String trackerInfo;
    public List<TransferStationVO> transferStations;
    public String type;

    /** One way to get there: through the same train, or direct. */
    public static class Plan implements Serializable {

        public SameCrossPlanInfo sameCrossPlanInfo;
        public NonstopPlanInfo nonstopPlanInfo;
    }

    public static class SameCrossPlanInfo implements Serializable {

        public String crossDesc;
        public String crossToDesc;
        public DateTag dateTag;
        public String endStation;
        public String endTime;
        public String startStation;
        public String startTime;
        public String throughStation;
        public String throughTime;
        public String throughToStation;
        public String throughToTime;
        public String tip;
    }

    public static class NonstopPlanInfo implements Serializable {

        public String arrStation;
        public String arrTime;
        public DateTag dateTag;
        public String depStation;
        public String depTime;
        public String tip;
    }

    public static class TransferStationVO implements Serializable {

        public String costTimeStr;
        public String leftPlanSeatDesc;
        public String rightPlanSeatDesc;
        public String transferDesc;
        /**
         * transferStations and transferTimes are separate lists, and nothing here keeps their
         * lengths equal, so pairing them by index needs a bounds check.
         */
        public List<String> transferStations;
        public String transferTime;
        public List<String> transferTimes;
    }

    public static class DateTag implements Serializable {

        public String date;
        /**
         * This is a primitive, so it stays false when the data leaves it out.
         */
        public boolean showFlag;
        public String text;
    }
}
