/*
 * Feeds hotel suggestion items to the shared list adapter. It keeps the caller's list, refreshes
 * the underlying adapter when a new list is set, and reports one view type for every position, so
 * each row binds through the same kind of view holder.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.adapter;

import com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.net.CSHotelCitySuggestNewNet;
import com.taobao.trip.commonbusiness.cityselect.ui.adapter.CSBaseAdapter;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class CSHotelSuggestAdapter extends CSBaseAdapter<CSHotelCitySuggestNewNet.SuggestItem> {


    private List<CSHotelCitySuggestNewNet.SuggestItem> dataList;

    /**
     * The list reference is kept as given, so later changes the caller makes to it show up on the
     * next refresh.
     */
    public void setDataList(List<CSHotelCitySuggestNewNet.SuggestItem> dataList) {
        this.dataList = dataList;

        // Without this notify the list would keep drawing the old rows.
        getRealAdapter().notifyDataSetChanged();
    }

    @Override
    public List<CSHotelCitySuggestNewNet.SuggestItem> getDataList() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(CSBaseAdapter<CSHotelCitySuggestNewNet.SuggestItem>.CSViewHolder item, int i, CSHotelCitySuggestNewNet.SuggestItem dataItem) {
        try {
            // A failure while binding one row is caught so the remaining rows still bind.
            item.onBindData(dataItem, i);
        } catch (Throwable e) {
            UniApi.c().w("CitySelect", e);
        }
    }

    @Override
    public String getType(int position) {
        // A single constant type for every position means every row uses the same component.
        return "hotelSuggest";
    }
}
