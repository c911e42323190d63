/*
 * Configures the "trainV1" variant of the train station picker: one tab tagged with that biz type,
 * fixed page and tracking names, and a page title chosen by the city type from the launching
 * intent. Loading the class registers a train-specific location component under the same biz type.
 * Tapping a city returns the city's title as "station_name" and, when present, its trans data map
 * as a JSON string under "trans_data", then closes the host activity.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.train;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.cityselect.CSComponentFactory;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.modules.train.component.CSTrainLocationComponent;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrainCSProxyV1 extends BaseCSProxy {

    // Use the train-specific location component for this biz type
    static {
        // The key "trainV1" equals what getBizType() returns, so this registration is keyed to the
        // same biz type that the tab requests carry; it runs once, when the class is first loaded.
        CSComponentFactory.registerCSComponent("trainV1","location", CSTrainLocationComponent.class);
    }

    public TrainCSProxyV1(Activity activity) {
        super(activity);
        tabDataList = new ArrayList<>(1);

        List<CSTabData> tmpList = new ArrayList<>();
        CSTabData tabData = new CSTabData();
        tabData.title = "城市选择";
        tabData.request.bizType = getBizType();
        tmpList.add(tabData);

        tabDataList.addAll(tmpList);
    }

    @Override
    public String getBizType() {
        return "trainV1";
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
        // Type 0, also the default when parseIntent finds no "ad_city_type" extra, gives the
        // departure title; any other value gives the arrival title.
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
    private static final String INTENT_KEY_TRANS_DATA = "trans_data";

    @Override
    public void onCityClick(CityEntryData cityEntryData) {
        super.onCityClick(cityEntryData);
        Intent intent = new Intent();
        Map<String, Object> transData = cityEntryData.getTransData();
        // Without trans data the extra is left out entirely, so the caller receives only the
        // station name.
        if (transData != null) {
            intent.putExtra(INTENT_KEY_TRANS_DATA, new JSONObject(transData).toJSONString());
        }
        intent.putExtra(INTENT_KEY_STATION_NAME, cityEntryData.getTitle());
        // The result is set before finish() so the caller receives RESULT_OK with these extras.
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
        cityType = intent.getIntExtra("ad_city_type", 0);
    }
}
