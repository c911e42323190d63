/*
 * Configures the city-select page for the "aitrip" business. It registers a location component for
 * that business and builds the tabs from a remote config JSON array, falling back to a single
 * local domestic tab. parseIntent reads launch extras that set the initial tab, whether country
 * entries may be picked, and which title to show. A city click is checked against the country rule
 * and passed to the base proxy. The click is then returned to the calling activity as the city
 * title plus serialized trans data, and the activity finishes.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.cityselect.CSComponentFactory;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.modules.bus.component.CSBusLocationComponent;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AITripCSProxy extends BaseCSProxy {

    /**
     * Filled only in the constructor; getTabList returns this same list instance rather than a
     * copy.
     */
    private List<CSTabData> tabDataList = new ArrayList<>(2);

    private static final String INTENT_KEY_CITY_TYPE = "city_type";
    private static final String INTENT_KEY_CITY_NAME = "city_name";
    private static final String INTENT_KEY_COUNTRY_NAME = "country_name";
    private static final String INTENT_KEY_IATA_CODE = "iata_code";
    private static final String INTENT_KEY_COUNTRY_CODE = "country_code";
    private static final String INTENT_KEY_SELECT_MODE = "biz_mode";
    private static final String INTENT_KEY_DATA_TYPE = "data_type";

    private static final String DATA_TYPE_CITY = "city";
    private static final String DATA_TYPE_COUNTRY = "country";

    private static final int BIZ_MODE_INCLUDE_COUNTRY = 0;
    private static final int BIZ_MODE_FILTER_COUNTRY = 1;

    private static final int REGION_DOMESTIC = 0;
    private static final int REGION_OVERSEA = 1;
    private static final int REGION_COUNTRY = 2;

    private boolean canClickCountry = true;

    private int cityType = 0; //机酒主场 0：出发地，1：目的地

    static {
        // Runs once when the class loads, so the factory can build CSBusLocationComponent for the
        // ("aitrip", "location") key before any page instance exists.
        CSComponentFactory.registerCSComponent("aitrip", "location", CSBusLocationComponent.class);
    }

    public AITripCSProxy(Activity activity) {
        super(activity);

        try {
            // The config value must be a JSON array of CSTabData; a parse or config failure is
            // logged and swallowed, leaving the list empty.
            String extCitySelectTabStr = UniApi.getConfig().getString("zenvelix_city_select_page_name_config",
                    "aitrip_tab_list", null);
            if (!TextUtils.isEmpty(extCitySelectTabStr)) {
                List<CSTabData> list = JSON.parseArray(extCitySelectTabStr, CSTabData.class);
                if (list != null && list.size() > 0) {
                    tabDataList.addAll(list);
                }
            }
        } catch (Throwable e) {
        	UniApi.getLogger().w("CitySelect", e);
        }
        // Covers a missing, blank or empty config and a caught exception, so the page always has
        // at least one tab.
        if (tabDataList.size() == 0) {
            tabDataList.addAll(getLocalTabList());
        }

    }

    private static final int BCAT_ID = 181;
    private static final String BPAGE_ID = "13165409";

    @Override
    public String getPageSpmCnt() {
        // With these constants the value is "181.13165409.0.0".
        return BCAT_ID + "." + BPAGE_ID + ".0.0";
    }

    @Override
    public String getPageName() {
        return "AITripCitySelect";
    }

    @Override
    public String getPageTitleName() { //导航栏标题的文本
    	return cityType == 0 ? "选择出发地" : "选择目的地";
    }

    @Override
    public String getBizType() {
        return "aitrip";
    }

    protected List<CSTabData> getLocalTabList() {
        // This local list shadows the field, so each call returns a fresh list and the field is
        // untouched.
        ArrayList<CSTabData> tabDataList = new ArrayList<CSTabData>();

        CSTabData tab1 = new CSTabData();
        tab1.title = "国内";
        // Region 0 is the same value as REGION_DOMESTIC.
        tab1.request.region = 0;
        tab1.request.bizType = getBizType();

        tabDataList.add(tab1);

        return tabDataList;
    }

    @Override
    public List<CSTabData> getTabList() {
        return tabDataList;
    }

    @Override
    public void onCityClick(CityEntryData entryData) {
    	// A search POI type of 2 is treated as a country and is refused only when parseIntent set
    	// canClickCountry to false.
    	if (!canClickCountry && entryData != null && entryData.getSearchPoiType() == 2) {    //多程类型不能选择国家
    		UIHelper.showToast(getActivity(), "多程类型不能选择国家", Toast.LENGTH_SHORT);
            return;
        }
        super.onCityClick(entryData);
        try {
            Intent data = new Intent();
            Map<String, Object> transData = entryData.getTransData();
            // trans_data is added only when present, so a caller may receive just city_name.
            if(transData != null) {
            	data.putExtra("trans_data", new JSONObject(transData).toJSONString());
            }
            data.putExtra("city_name", entryData.getTitle());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } catch (Throwable e) {
        	UniApi.getLogger().w("CitySelect", e);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        int cityType = intent.getIntExtra(INTENT_KEY_CITY_TYPE, 0);
        // Both 1 and 2 open the second tab; any other value, including the default 0, keeps the
        // base initial tab.
        if (cityType == 1 || cityType == 2) {
            //切换到第二个Tab
            setInitTabSelectIndex(1);
        }

        int selectMode = intent.getIntExtra(INTENT_KEY_SELECT_MODE, BIZ_MODE_INCLUDE_COUNTRY);    //默认0
        // Only mode 0 allows countries, so any other value blocks them, not just
        // BIZ_MODE_FILTER_COUNTRY.
        canClickCountry = selectMode == BIZ_MODE_INCLUDE_COUNTRY;

        // The title reads the separate "ad_city_type" extra, not the "city_type" value used above
        // for tab selection.
        this.cityType = intent.getIntExtra("ad_city_type", 0);
    }

    public static String getNavPageName() {
        return "common_city_select";
    }

    @Override
    public String getBizListSpmC(boolean isOversea) {
        return isOversea ? "list_oversea" : "list_domestic";
    }

    @Override
    public String getBizSuggestSpmC() {
        return "suggest";
    }
}
