package com.taobao.trip.journey.ui.components.base;

import com.taobao.trip.journey.ui.components.data.RmkData;
import com.taobao.trip.journey.ui.module.PlayNewPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the cards of a journey day (PlayNewPoi) into the list's holder data, one for each card in
 * order: c converts a whole day, b appends one card to an existing list, d gives the result.
 */
public class DataConverter {

    private final List<BaseHolderData> result = new ArrayList<>();

    /** The day's cards; a null list gives none. */
    public void c(List<PlayNewPoi> pois) {
        result.clear();
        if (pois != null) {
            for (PlayNewPoi poi : pois) {
                result.add(convert(poi));
            }
        }
    }

    /** The holder data of list, then that of poi. */
    public void b(List<BaseHolderData> list, PlayNewPoi poi) {
        List<BaseHolderData> previous = list == null ? null : new ArrayList<>(list);
        result.clear();
        if (previous != null) {
            result.addAll(previous);
        }
        result.add(convert(poi));
    }

    public List<BaseHolderData> d() {
        return result;
    }

    static BaseHolderData convert(PlayNewPoi poi) {
        RmkData data = new RmkData();
        data.cardName = poi.getCardName();
        data.cardType = poi.getCardType();
        data.supportEdit = true;
        return data;
    }
}
