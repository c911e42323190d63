/*
 * Configures the city picker for choosing a train station: one tab tagged with the "train" biz
 * type, fixed page and tracking names, and a page title chosen by the city type from the launching
 * intent. parseIntent stores that type for getPageTitleName. Tapping a city returns the city's
 * title to the caller as the "station_name" extra, then closes the host activity.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.train;

import android.app.Activity;
import android.content.Intent;

import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class TrainCSProxy extends BaseCSProxy {
    public TrainCSProxy(Activity activity) {
        super(activity);
        tabDataList = new ArrayList<>(1);

        List<CSTabData> tmpList = new ArrayList<>();
        CSTabData tabData = new CSTabData();
        tabData.title = "城市选择";
        // The tab's request is tagged with getBizType(), which here returns the constant "train".
        tabData.request.bizType = getBizType();
        tmpList.add(tabData);

        tabDataList.addAll(tmpList);
    }

    @Override
    public String getBizType() {
        return "train";
    }

    @Override
    public String getPageName() {
        return "Train_CityList";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.9103336.0.0";
    }

    @Override
    public String getPageTitleName() {
        // Type 0 titles the page for a departure station; any other value titles it for an arrival
        // station.
        return cityType == 0 ? "选择出发站" : "选择到达站";
    }

    public static String getNavPageName() {
        return UniApi.a().f("zenvelix_city_select_page_name_config", "train", "common_city_select");
    }

    @Override
    public String getBizListSpmC(boolean isOverseas) {
        return isOverseas ? "list_oversea" : "list_domestic";
    }

    @Override
    public String getBizSuggestSpmC() {
        return "suggest";
    }

    private static final String INTENT_KEY_STATION_NAME = "station_name";

    @Override
    public void onCityClick(CityEntryData cityEntryData) {
        super.onCityClick(cityEntryData);
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_STATION_NAME, cityEntryData.getTitle());
        // Setting the result before finish() lets the caller receive RESULT_OK with the station
        // name.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public List<CSTabData> getTabList() {
        return tabDataList;
    }

    private List<CSTabData> tabDataList;
    private int cityType = 0;

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra leaves the type at 0, which gives the departure title.
        cityType = intent.getIntExtra("ad_city_type", 0);
    }
}
