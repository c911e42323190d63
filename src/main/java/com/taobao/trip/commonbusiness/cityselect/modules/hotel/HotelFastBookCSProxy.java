/*
 * Variant of the hotel picker for fast booking. Its business type hotel_fast gives it separate
 * history stores, e.g. hotel_fast0, and it reads its own config tab key, with a single domestic
 * tab as fallback. Suggestions always target the domestic region and list data is not cached. Both
 * list and suggestion requests are scoped to the seller id passed in the launch intent.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.SingleEntryMap;

public class HotelFastBookCSProxy extends HotelCSProxy {
    public HotelFastBookCSProxy(Activity activity) {
        super(activity);
    }

    public static String getNavPageName() {
        return UniApi.getConfigCenter().getString("zenvelix_city_select_page_name_config", "hotel_fast", "common_city_select");
    }

    @Override
    public String getBizType() {
        return "hotel_fast";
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

    /**
     * Returns null for an empty entry. A parse failure throws and is caught and logged by the
     * parent's parseIntent.
     */
    @Override
    final List<CSTabData> getOrangeTabList() {
        String original = UniApi.getConfigCenter().getString("zenvelix_city_select_page_name_config", "hotel_fast_tab_list", null);
        List<CSTabData> tabData = null;
        if (!TextUtils.isEmpty(original)) {
            tabData = JSON.parseArray(original, CSTabData.class);
        }
        return tabData;
    }

    @Override
    public boolean isListDataUseCache() {
        return false;
    }

    @Override
    public int getSuggestRegion() {
        //默认国内
        return REGION_DOMESTIC;
    }

    @Override
    public Map<String, Object> getListRequestExtParam() {
        return buildSellerParams();
    }

    @Override
    public Map<String, Object> getSuggestRequestExtParam() {
        return buildSellerParams();
    }

    /**
     * Used for both list and suggestion requests. With no seller id it returns null rather than an
     * empty map, and superclass parameters are never merged in.
     */
    private Map<String, Object> buildSellerParams() {
        String sellerId = getIntent().getStringExtra("sellerId");
        if (!TextUtils.isEmpty(sellerId))
            return SingleEntryMap.createMap(1, "sellerId", sellerId);
        return null;
    }
}
