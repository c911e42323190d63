/*
 * Variant of the hotel picker for cross-sale entry. It reads its tabs from its own config key,
 * falls back to a single domestic tab, always sends suggestion requests for the domestic region
 * and asks the list to use cached data. Suggestion requests also carry a hotel client parameter
 * that turns off extended keywords.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelCrossSaleCSProxy extends HotelCSProxy {
    private static final String TAG = HotelCrossSaleCSProxy.class.getSimpleName();

    public HotelCrossSaleCSProxy(Activity activity) {
        super(activity);
    }

    /**
     * Hides the parent's static method and always returns the common page name without reading the
     * config center.
     */
    public static String getNavPageName() {
        return "common_city_select";
    }

    @Override
    public String getBizType() {
        return "hotel";
    }

    @Override
    public String getSearchBarText() {
        return "搜索城市中英文或名称";
    }

    /**
     * Unlike the parent, this method catches and logs parse failures itself. It returns null, so
     * parseIntent moves on to the single default tab.
     */
    @Override
    final List<CSTabData> getOrangeTabList() {
        String original = UniApi.getConfigCenter().getString("zenvelix_city_select_page_name_config", "hotel_cross_sale_tab_list", null);
        List<CSTabData> tabData = null;
        if (!TextUtils.isEmpty(original)) {
            try {
                tabData = JSON.parseArray(original, CSTabData.class);
            } catch (Throwable e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
        return tabData;
    }

    @Override
    final List<CSTabData> getDefTabList() {
        List<CSTabData> list = new ArrayList<>();

        CSTabData cityData = new CSTabData();
        cityData.title = "国内(含港澳台)";
        cityData.request.region = REGION_DOMESTIC;
        cityData.request.bizType = getBizType();
        list.add(cityData);
        return list;
    }

    @Override
    public int getSuggestRegion() {
        //默认国内
        return REGION_DOMESTIC;
    }

    /**
     * Keeps any parameters from the superclass, starting a new map when that returns null, and
     * adds hotelClientParam as the JSON text {"extKeywords":false}.
     */
    @Override
    public Map<String, Object> getSuggestRequestExtParam() {
        Map<String, Object> map = super.getSuggestRequestExtParam();
        if (map == null)
            map = new HashMap<>();

        StringBuilder sp = new StringBuilder();
        sp.append("{").append("\"extKeywords\":false").append("}");
        map.put("hotelClientParam", sp.toString());
        return map;
    }

    @Override
    public boolean isListDataUseCache() {
        return true;
    }
}
