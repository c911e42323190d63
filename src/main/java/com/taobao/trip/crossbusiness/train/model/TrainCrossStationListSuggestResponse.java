/*
 * Holds the three row kinds of the cross-station suggestion list: a header with its title texts,
 * one suggestion per route, and a field-less tail. The train list adapter maps each class to its
 * own row type, 18, 17 and 19, so the class of an item alone decides how it is drawn.
 */
package com.taobao.trip.crossbusiness.train.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of TrainCrossStationListSuggestResponse as the server sends it; fields are read by name.
 */
public class TrainCrossStationListSuggestResponse implements Serializable {

    public static class CrossStationHead implements Serializable {
        public String headerText;
        public String title;
        public List<String> titleList;
    }

    /**
     * Times come both short (depTime) and full (depTimeFull), and sorting has its own keys,
     * depSortKey and arrSortKey, kept as text.
     */
    public static class CrossStationSuggest implements Serializable {
        public String allCostTimeMin;
        public String arrSortKey;
        public String arrTime;
        public String arrTimeFull;
        /**
         * costTimeInt is text here, unlike the int field of the same name in TransRecommendItemVO,
         * so it must be parsed before any numeric comparison; totalRunTimeInt and trainType are
         * ints and default to 0 when absent.
         */
        public String costTimeInt;
        public String depSortKey;
        public String depTime;
        public String depTimeFull;
        public String endStationTime;
        public String firstRouteCode;
        public String secondRouteCode;
        public String startStationTime;
        public int totalRunTimeInt;
        public int trainType;

        public String getAllCostTimeMin() {
            return allCostTimeMin;
        }

        public String getArrSortKey() {
            return arrSortKey;
        }

        public String getArrTime() {
            return arrTime;
        }

        public String getArrTimeFull() {
            return arrTimeFull;
        }

        public String getCostTimeInt() {
            return costTimeInt;
        }

        public String getDepSortKey() {
            return depSortKey;
        }

        public String getDepTime() {
            return depTime;
        }

        public String getDepTimeFull() {
            return depTimeFull;
        }

        public String getFirstRouteCode() {
            return firstRouteCode;
        }

        public String getSecondRouteCode() {
            return secondRouteCode;
        }

        public int getTotalRunTimeInt() {
            return totalRunTimeInt;
        }

        public int getTrainType() {
            return trainType;
        }
    }

    /**
     * Has no fields; an instance only marks where the tail row goes in the list.
     */
    public static class CrossStationTail implements Serializable {
    }
}
