package com.taobao.trip.journey.ui.module;

import java.io.Serializable;
import java.util.List;

/**
 * Data of DayPlanSaveList as the server sends it; fields are read by name.
 */
public class DayPlanSaveList implements Serializable {
    public List<PlayNewPoi> cardList;
    public String dayId;

    public List<PlayNewPoi> getCardList() {
        return cardList;
    }

    public void setCardList(List<PlayNewPoi> cardList) {
        this.cardList = cardList;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }
}
