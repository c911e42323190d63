package com.taobao.trip.journey.ui.module;

import java.io.Serializable;
import java.util.List;

/**
 * Data of TripPlanNewData as the server sends it; fields are read by name.
 */
public class TripPlanNewData implements Serializable {
    public List<CityInfo> cityInfos;
    public List<DayPlanNewList> dayPlanList;
    public String journeyPlanType;
    public String manuleAddCardTypes;
    public String multipleEditTips;
    public String planId;
    public String startTime;
    public boolean supportEdit;

    public List<CityInfo> getCityInfos() {
        return cityInfos;
    }

    public List<DayPlanNewList> getDayPlanList() {
        return dayPlanList;
    }

    public String getJourneyPlanType() {
        return journeyPlanType;
    }

    public String getManuleAddCardTypes() {
        return manuleAddCardTypes;
    }

    public String getMultipleEditTips() {
        return multipleEditTips;
    }

    public String getPlanId() {
        return planId;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isSupportEdit() {
        return supportEdit;
    }

    public void setJourneyPlanType(String journeyPlanType) {
        this.journeyPlanType = journeyPlanType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
