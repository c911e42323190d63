/*
 * One train row of the station-to-station list: departure and arrival stations and times in short
 * and full form, sort keys, cost and run times, price, labels, a grab-rate badge, an action and a
 * selection flag. Besides the plain constructor, one built from an older TrainsBean row copies
 * only that row's selection. The train list adapter draws this class as row type 13, apart from
 * TrainsBean's own type 22. Nested ActionBean, ActionDefineBean and GrabRateBean hold the action
 * ids, an empty action definition and the badge colours and text.
 */
package com.taobao.trip.crossbusiness.train.model.stationtostation;

import java.io.Serializable;
import java.util.List;

/**
 * Data of TrainStation3VO as the server sends it; fields are read by name.
 */
public class TrainStation3VO implements Serializable {
    public ActionBean action;
    public ActionDefineBean actionDefine;
    public int allCostTimeMin;
    public String arrDayTag;
    public String arrSortKey;
    public String arrTime;
    public String arrTimeFull;
    public String arriveStation;
    public String costTime;
    public int costTimeInt;
    public String depSortKey;
    public String depTime;
    public String depTimeFull;
    public String departStation;
    public int endStation;
    public String endStationTime;
    public String firstRouteCode;
    public GrabRateBean grabRate;
    public List<LabelVO> labels;
    /**
     * An int, so a missing price reads 0 and cannot be told from a price of zero.
     */
    public int price;
    public String secondRouteCode;
    /**
     * The only field changed after parsing in the shown code, through setSelected or the
     * TrainsBean constructor.
     */
    public boolean selected;
    public int showIdIcon;
    /**
     * startStation and endStation are ints, while startStationTime and endStationTime are text;
     * the int fields read 0 when absent.
     */
    public int startStation;
    public String startStationTime;
    public int totalRunTimeInt;
    public String trainNo;
    public int trainType;
    public String type;

    public TrainStation3VO() {
    }

    /** A row of the older train list, which carries only its selection. */
    public TrainStation3VO(com.taobao.trip.crossbusiness.train.model.TrainListItem.TrainsBean bean) {
        // Only selected is copied; every other field keeps its default of null, 0 or false, so the
        // row shows no times, stations or price. A null bean throws NullPointerException here.
        this.selected = bean.selected;
    }

    public ActionBean getAction() {
        return action;
    }

    public int getAllCostTimeMin() {
        return allCostTimeMin;
    }

    public String getArrDayTag() {
        return arrDayTag;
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

    public String getArriveStation() {
        return arriveStation;
    }

    public String getCostTime() {
        return costTime;
    }

    public int getCostTimeInt() {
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

    public String getDepartStation() {
        return departStation;
    }

    public int getEndStation() {
        return endStation;
    }

    public String getFirstRouteCode() {
        return firstRouteCode;
    }

    public GrabRateBean getGrabRate() {
        return grabRate;
    }

    public List<LabelVO> getLabels() {
        return labels;
    }

    public int getPrice() {
        return price;
    }

    public String getSecondRouteCode() {
        return secondRouteCode;
    }

    public int getShowIdIcon() {
        return showIdIcon;
    }

    public int getStartStation() {
        return startStation;
    }

    public int getTotalRunTimeInt() {
        return totalRunTimeInt;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public int getTrainType() {
        return trainType;
    }

    public String getType() {
        return type;
    }

    /**
     * ActionDefineBean has no fields, so the stored object carries nothing beyond being present or
     * null.
     */
    public void setActionDefine(ActionDefineBean actionDefine) {
        this.actionDefine = actionDefine;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Both ids are kept as text; actionDefineId and id are separate values.
     */
    public static class ActionBean implements Serializable {
        public String actionDefineId;
        public String id;

        public String getActionDefineId() {
            return actionDefineId;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Has no fields, so data parsed into it keeps nothing but its presence.
     */
    public static class ActionDefineBean implements Serializable {
    }

    /**
     * text has no getter and is read through the public field; bgColor and color are kept as text.
     */
    public static class GrabRateBean implements Serializable {
        public String bgColor;
        public String color;
        public String text;

        public String getBgColor() {
            return bgColor;
        }

        public String getColor() {
            return color;
        }
    }
}
