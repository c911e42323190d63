/*
 * Provides the JS bridge method set_user_selected_info, which writes a search selection sent from
 * a web page into the stored SearchInfo objects for search types 0, 1 and 3, then saves them.
 * execute reads every JSON field first and fills in a missing check-out from the check-in. It
 * applies the dates to all three objects and the location to types 0 and 3, and sends the city,
 * keywords and filters to the object chosen by city_type. All writes go through SearchInfo
 * setters, so their listeners fire for values that differ. The method always returns true,
 * including when data is null or an exception occurs.
 */
package com.taobao.trip.hotel.userData;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "set_user_selected_info",
        securityLevel = 0)
public class SetUserSelectedInfo extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject data, JsCallBackContext callback) {
        if (data != null) {
            try {
                UserSelectedModel model = UserSelectedManager.getInstance().getModel();
                String checkIn = data.getString("check_in");
                String checkOut = data.getString("check_out");
                // fastjson getIntValue returns 0 for missing keys. So an absent city_type takes
                // the default branch, and absent prices become 0; a missing filter_price_max
                // therefore stores 0, not -1.
                int cityCode = data.getIntValue("city_code");
                String cityName = data.getString("city_name");
                int cityType = data.getIntValue("city_type");
                String keyWords = data.getString("key_words");
                String filterStar = data.getString("filter_star");
                int priceMin = data.getIntValue("filter_price_min");
                int priceMax = data.getIntValue("filter_price_max");
                boolean isNearby = data.getBooleanValue("is_nearby");
                String detailAddr = data.getString("detail_address");
                String latitude = data.getString("latitude");
                String longitude = data.getString("longitude");
                // 按搜索类型取出各自的搜索信息
                SearchInfo localSearchInfo = model.getSearchInfo(0);
                SearchInfo nearbyInfo = model.getSearchInfo(3);
                SearchInfo listInfo = model.getSearchInfo(1);
                // If any of the three objects is missing, nothing is changed and nothing is saved.
                if (localSearchInfo == null || nearbyInfo == null || listInfo == null) {
                    return true;
                }
                // When only check_in is given, check_out becomes the next day. When check_in is
                // empty, the dates are not changed at all.
                if (!TextUtils.isEmpty(checkIn) && TextUtils.isEmpty(checkOut)) {//没有离店时间时根据入住日期推算
                    checkOut = DateUtils.getNextDay(checkIn);
                }
                if (!TextUtils.isEmpty(checkIn) && !TextUtils.isEmpty(checkOut)) {//即没有入离，不做处理
                    localSearchInfo.setCheckDate(checkIn, checkOut);
                    nearbyInfo.setCheckDate(checkIn, checkOut);
                    listInfo.setCheckDate(checkIn, checkOut);
                }
                // Location is written only for city types 0 and 3, and then to both the local and
                // nearby objects. Type 1 and any other type leave the location untouched.
                if (cityType == 0 || cityType == 3) {
                    updateNearbyInfo(isNearby, latitude, longitude, detailAddr, localSearchInfo);
                    updateNearbyInfo(isNearby, latitude, longitude, detailAddr, nearbyInfo);
                }
                // Type 1 gets full updates on the list object only. Type 3 gets full updates on
                // the nearby object and only the city on the local one. Every other type,
                // including a missing one, gets full updates on the local object and only the city
                // on the nearby one.
                if (cityType == 1) {
                    updateSearchInfo(cityCode, cityName, keyWords, filterStar, priceMin, priceMax, listInfo);
                } else if (cityType == 3) {
                    updateSearchInfo(cityCode, cityName, keyWords, filterStar, priceMin, priceMax, nearbyInfo);
                    localSearchInfo.setCity(cityCode, cityName);
                } else {
                    updateSearchInfo(cityCode, cityName, keyWords, filterStar, priceMin, priceMax, localSearchInfo);
                    nearbyInfo.setCity(cityCode, cityName);
                }
                // Runs only after all updates succeed. If an exception is thrown partway through,
                // earlier setter changes stay in memory but are not saved.
                UserSelectedManager.getInstance().getModel().saveSearchInfos();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * When isNearby is false, the coordinates and address are cleared to null. setLocation
     * notifies only if coordinates were set before, and the address is assigned directly without
     * any notification.
     */
    public static void updateNearbyInfo(boolean isNearby, String latitude, String longitude,
                                        String detailAddr, SearchInfo nearbyInfo) {
        if (isNearby) {
            nearbyInfo.setLocation(latitude, longitude);
            nearbyInfo.detailAddress = detailAddr;
        } else {
            nearbyInfo.detailAddress = null;
            nearbyInfo.setLocation(null, null);
        }
    }

    /**
     * An empty keyword string is turned into null. updateKeywords also clears the object's
     * queryInfo, while the star filter and prices are passed on unchanged.
     */
    public static void updateSearchInfo(int cityCode, String cityName, String keyWords, String filterStar,
                                        int priceMin, int priceMax, SearchInfo searchInfo) {
        if (searchInfo == null) {
            return;
        }
        searchInfo.setCity(cityCode, cityName);
        //关键字为空时置为null
        if (!TextUtils.isEmpty(keyWords)) {
            searchInfo.updateKeywords(keyWords);
        } else {
            searchInfo.updateKeywords(null);
        }
        searchInfo.updateStarFilter(filterStar);
        searchInfo.setPriceRange(priceMin, priceMax);
    }
}
