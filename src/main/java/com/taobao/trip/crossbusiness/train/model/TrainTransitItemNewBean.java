/*
 * Carries the recommended transfer plans of a route search. Each plan holds its type, title texts,
 * a showCount, an action and a list of TransRecommendItemVO, each a two-leg route with first and
 * second route codes and types, a middle station, a wait time, labels and a lowest price. Items
 * extend BaseCPM, so they also carry the exposure fields that setCPMData fills.
 * TransRecommendPlanVOHead and TransRecommendPlanVOMore have their own row types in the list
 * adapter, 9 and 11, next to 10 for an item, and TransitLiveHolder.bindItem keeps an item together
 * with the type it was bound as.
 */
package com.taobao.trip.crossbusiness.train.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of TrainTransitItemNewBean as the server sends it; fields are read by name.
 */
public class TrainTransitItemNewBean implements Serializable {
    public List<TransRecommendPlanVO> recommendPlanList;

    public List<TransRecommendPlanVO> getRecommendPlanList() {
        return recommendPlanList;
    }

    /** The plan at the index, or null when there is none. */
    public TransRecommendPlanVO getRecommendPlan(int index) {
        // Every out-of-range case yields null instead of an exception: with two plans, index 2 and
        // index -1 both give null, and a null list gives null for any index.
        return recommendPlanList != null && index >= 0 && index < recommendPlanList.size() ? recommendPlanList.get(index) : null;
    }

    /**
     * params is kept as text; nothing here parses it.
     */
    public static class ActionDefine implements Serializable {
        public String id;
        public String params;

        public String getId() {
            return id;
        }

        public String getParams() {
            return params;
        }
    }

    public static class LabelVO implements Serializable {
        public String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * A different type from ActionDefine: items hold one TrainStationActionDefineVO in
     * actionDefine and a list of ActionDefine in actions.
     */
    public static class TrainStationActionDefineVO implements Serializable {
        public String id;
        public String target;

        public String getId() {
            return id;
        }

        public String getTarget() {
            return target;
        }
    }

    /**
     * arrCity, depCity and depDate are declared again here and hide BaseCPM's fields of the same
     * names: the inherited setCPMData writes BaseCPM's copies, while getArrCity, getDepCity,
     * getDepDate and field access through a TransRecommendItemVO reference read the copies
     * declared here.
     */
    public static class TransRecommendItemVO extends TrainListItem.BaseCPM {
        public TrainStationActionDefineVO actionDefine;
        public List<ActionDefine> actions;
        public String allCostTime;
        /**
         * allCostTimeMin, costTimeInt and totalRunTimeInt are ints and read 0 when the server
         * omits them, next to allCostTime, which is text.
         */
        public int allCostTimeMin;
        public String arrCity;
        public String arrDayTag;
        public String arrSortKey;
        public String arrStation;
        public String arrTime;
        public String arrTimeFull;
        public int costTimeInt;
        public String depCity;
        public String depDate;
        public String depSortKey;
        public String depStation;
        public String depTime;
        public String depTimeFull;
        public String endStationTime;
        public String firstArrStation;
        public String firstRouteCode;
        public String firstRouteType;
        public boolean firstSupportCard;
        /**
         * A list of lists of LabelVO; the outer list, any inner list or any label may be null, so
         * each level needs its own check.
         */
        public List<List<LabelVO>> labels;
        /**
         * An Integer, not an int, so it is null when the server sends no price; unboxing it
         * without a check throws NullPointerException.
         */
        public Integer lowerPrice;
        public String middleStation;
        public String routeDesc;
        public String scm;
        public String secondDepStation;
        public String secondRouteCode;
        public String secondRouteType;
        public String startStationTime;
        /**
         * tag and type are separate texts; TransitLiveHolder keeps the type a row was bound with
         * next to the item.
         */
        public String tag;
        public int totalRunTimeInt;
        public String trackInfo;
        public int trainType;
        public String type;
        public String waitTime;

        public TrainStationActionDefineVO getActionDefine() {
            return actionDefine;
        }

        public List<ActionDefine> getActions() {
            return actions;
        }

        public String getAllCostTime() {
            return allCostTime;
        }

        public int getAllCostTimeMin() {
            return allCostTimeMin;
        }

        public String getArrCity() {
            return arrCity;
        }

        public String getArrDayTag() {
            return arrDayTag;
        }

        public String getArrSortKey() {
            return arrSortKey;
        }

        public String getArrStation() {
            return arrStation;
        }

        public String getArrTime() {
            return arrTime;
        }

        public String getArrTimeFull() {
            return arrTimeFull;
        }

        public int getCostTimeInt() {
            return costTimeInt;
        }

        public String getDepCity() {
            return depCity;
        }

        public String getDepDate() {
            return depDate;
        }

        public String getDepSortKey() {
            return depSortKey;
        }

        public String getDepStation() {
            return depStation;
        }

        public String getDepTime() {
            return depTime;
        }

        public String getDepTimeFull() {
            return depTimeFull;
        }

        public String getFirstArrStation() {
            return firstArrStation;
        }

        public String getFirstRouteCode() {
            return firstRouteCode;
        }

        public String getFirstRouteType() {
            return firstRouteType;
        }

        public List<List<LabelVO>> getLabels() {
            return labels;
        }

        public Integer getLowerPrice() {
            return lowerPrice;
        }

        public String getMiddleStation() {
            return middleStation;
        }

        public String getRouteDesc() {
            return routeDesc;
        }

        public String getScm() {
            return scm;
        }

        public String getSecondDepStation() {
            return secondDepStation;
        }

        public String getSecondRouteCode() {
            return secondRouteCode;
        }

        public String getSecondRouteType() {
            return secondRouteType;
        }

        public String getTag() {
            return tag;
        }

        public int getTotalRunTimeInt() {
            return totalRunTimeInt;
        }

        public String getTrackInfo() {
            return trackInfo;
        }

        public int getTrainType() {
            return trainType;
        }

        public String getType() {
            return type;
        }

        public String getWaitTime() {
            return waitTime;
        }

        public boolean isFirstSupportCard() {
            return firstSupportCard;
        }

        public void setActionDefine(TrainStationActionDefineVO actionDefine) {
            this.actionDefine = actionDefine;
        }
    }

    public static class TransRecommendPlanVO implements Serializable {
        /**
         * A single TrainStationActionDefineVO despite the plural name.
         */
        public TrainStationActionDefineVO actionDefines;
        public List<TransRecommendItemVO> recommendItemList;
        /**
         * An int, so it reads 0 when the server omits it.
         */
        public int showCount;
        public List<String> titleList;
        public String type;

        public TrainStationActionDefineVO getActionDefines() {
            return actionDefines;
        }

        public List<TransRecommendItemVO> getRecommendItemList() {
            return recommendItemList;
        }

        public int getShowCount() {
            return showCount;
        }

        public List<String> getTitleList() {
            return titleList;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Has the same three fields as CrossStationHead; the two classes are still different keys in
     * the adapter's row-type map.
     */
    public static class TransRecommendPlanVOHead implements Serializable {
        public String headerText;
        public String title;
        public List<String> titleList;
    }

    /**
     * Has no fields; an instance only marks where the more row goes in the list.
     */
    public static class TransRecommendPlanVOMore implements Serializable {
    }
}
