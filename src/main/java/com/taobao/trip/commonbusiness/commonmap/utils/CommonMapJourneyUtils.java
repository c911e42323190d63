/*
 * Turns a journey card model into map markers for one day of one plan. findPlanId records a plan's
 * position in selectedTypeIndex, and convertJourneyData reads that index plus the plan's own
 * selectedDaysIndex to choose the day whose cards become markers. Calling findPlanId first makes
 * the conversion follow the given plan id. Both methods work on the same model object.
 */
package com.taobao.trip.commonbusiness.commonmap.utils;

import android.text.TextUtils;

import com.zenvelix.map.api.position.LatLng;
import com.taobao.trip.commonbusiness.commonmap.model.JourneyCardDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;

import java.util.ArrayList;
import java.util.List;

public class CommonMapJourneyUtils {

    /**
     * Returns an empty list, not null, when the plan list, the chosen plan's day list or that
     * day's card list is missing, or when the selected index is not below its size.
     */
    public static List<MarkerData> convertJourneyData(JourneyCardDataModel data) {
        int selectedTypeIndex = data.selectedTypeIndex;
        List<MarkerData> locations = new ArrayList<>();
        if (data.journeyPlans != null && data.journeyPlans.size() > selectedTypeIndex) {
            JourneyCardDataModel.JourneyPlansBean journeyPlansBean = data.journeyPlans.get(selectedTypeIndex);
            int currentDayIndex = journeyPlansBean.selectedDaysIndex;
            List<JourneyCardDataModel.DayPlanDetailsBean> dayPlanDetailsBeans = journeyPlansBean.dayPlanDetails;
            if (dayPlanDetailsBeans != null && dayPlanDetailsBeans.size() > currentDayIndex) {
                JourneyCardDataModel.DayPlanDetailsBean dayPlanDetailsBean = journeyPlansBean.dayPlanDetails.get(currentDayIndex);
                if (dayPlanDetailsBean.dayPlanCards != null) {
                    for (int i = 0; i < dayPlanDetailsBean.dayPlanCards.size(); i++) {
                        JourneyCardDataModel.DayPlanCardsBean dayPlanCardsBean = dayPlanDetailsBean.dayPlanCards.get(i);
                        MarkerData markerData = new MarkerData();
                        // The marker index is the card's position within the day, so three cards
                        // give markers 0, 1 and 2 in card order.
                        markerData.setIndex(i);
                        markerData.setLatLng(new LatLng(Double.valueOf(dayPlanCardsBean.latitude), Double.valueOf(dayPlanCardsBean.longitude)));
                        markerData.setPoiTitle(dayPlanCardsBean.poiName);
                        markerData.setPoiId(dayPlanCardsBean.poiId);
                        markerData.setType(dayPlanCardsBean.poiType);
                        markerData.isJourneyMarker = true;
                        locations.add(markerData);
                    }
                }
            }
        }
        return locations;
    }

    /**
     * Every plan is scanned, so when two plans share the id the later position wins. With no match
     * or an empty id, selectedTypeIndex keeps its old value. The same object is returned.
     */
    public static JourneyCardDataModel findPlanId(JourneyCardDataModel data, String planId) {
        if (data.journeyPlans == null || TextUtils.isEmpty(planId)) {
            return data;
        }
        for (int i = 0; i < data.journeyPlans.size(); i++) {
            if (planId.equals(data.journeyPlans.get(i).planId)) {
                data.selectedTypeIndex = i;
            }
        }
        return data;
    }
}
