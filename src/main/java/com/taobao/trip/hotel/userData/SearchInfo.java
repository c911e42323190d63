/*
 * Holds the state of one hotel search (city, dates, keywords, price, star and text filters,
 * location, guest info and extra query parameters) and reports real changes to one optional
 * listener. Each update or set method compares the new value with the stored one, assigns it, and
 * calls the listener with a key constant and the new value only when something differed, so
 * writing an equal value again stays silent. isFresh decides from saveTime and checkinDate whether
 * a saved instance is still usable. The three clear methods reset different groups of fields
 * without notifying, and the copy constructor copies only search fields.
 */
package com.taobao.trip.hotel.userData;

import android.text.TextUtils;
import android.util.Pair;

import mivevan.android.common.utils.DateUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 酒店搜索状态类
 *
 */
public class SearchInfo implements Serializable {

    /**
     * Keys passed to OnDataChangeListener.onDataChanged to say what changed; the data argument is
     * a Pair for the two-value setters, and otherwise the single new String, Integer or GuestInfo.
     */
    public static final String HOTEL_SEARCH_CHECK_IN_OUT_DATE = "checkout_in_out_date";
    public static final String HOTEL_SEARCH_GUEST_INFO = "guest_info";
    public static final String HOTEL_SEARCH_FILTER_CITY = "city";
    public static final String HOTEL_SEARCH_FILTER_CITY_NAME = "city_name";
    public static final String HOTEL_SEARCH_FILTER_CITY_CODE = "city_code";
    public static final String HOTEL_SEARCH_FILTER_CITY_TYPE = "city_type";
    public static final String HOTEL_SEARCH_CHECKOUT_DATE = "checkout_date";
    public static final String HOTEL_SEARCH_CHECKIN_DATE = "checkin_date";
    public static final String HOTEL_SEARCH_FILTER_PRICE_RANGE = "filter_price_range";
    public static final String HOTEL_SEARCH_FILTER_PRICE_MIN = "filter_price_min";
    public static final String HOTEL_SEARCH_FILTER_PRICE_MAX = "filter_price_max";
    public static final String HOTEL_SEARCH_LATITUDE_LONGITUDE = "latitude_longitude";
    public static final String HOTEL_SEARCH_KEYWORDS = "keywords";
    public static final String HOTEL_SEARCH_FILTER_FILTER_STAR = "filter_star";
    public static final String HOTEL_SEARCH_FILTER_FILTER_TEXT = "filter_text";

    public static final String HOTEL_SEARCH_CICO_TYPE_CHECK_IN_BY_DEFAULT = "2";
    public static final String HOTEL_SEARCH_CICO_TYPE_CACHE = "1";
    public static final String HOTEL_SEARCH_CICO_TYPE_OTHER = "-1";
    //ID
    public String sugId;
    //搜索框输入的值（showKey）
    public String sugSelectedStr;
    //城市名称
    public String cityName;
    //城市code
    public int cityCode;
    //关键字
    public String keywords;
    //入住日期
    public String checkinDate;
    //离店日期
    public String checkoutDate;
    //入离住模式
    public String cicoType;
    //筛选条件价格
    public int priceMax = -1;
    /**
     * priceMin 0 with priceMax -1 is the same pair that clear and clearNonFreshData restore.
     */
    public int priceMin = 0;
    //经纬度
    public String latitude;
    public String longitude;
    public int autoSuggest;
    //关键字类型
    public String keywordType;
    //筛选条件文本
    public String textFilter;
    //筛选条件其他
    public String starFilter;
    //是否生成popTip
    public boolean showPopTip = false;
    //是否保存城市
    public boolean shouldSaveCity = true;
    //是否默认
    public boolean isDefault = false;

    public String keyWordsFrom;
    //是否改过日期
    public boolean isChangeDate = false;
    //是否改过城市
    public boolean isChangeCity = false;
    //是否改过客户信息
    public boolean isChangeGuestInfo = false;
    //类型
    public int type;

    /**
     * 客户信息
     */
    public GuestInfo guestInfo;
    //详细地址
    public String detailAddress;
    //搜索框推荐信息
    public String hotSuggest;
    //是否需要请求推荐信息
    public boolean needRequestHotSuggest;
    /**
     * Starts as an empty map. It is emptied by every updateKeywords call and by both clear
     * methods. setQueryInfo may replace it with null, which is why the clear methods check for
     * null.
     */
    public HashMap<String,String> queryInfo = new HashMap<>();
    public int locatingType;
    public String locationErrorInfo;
    public int locationErrorCode;
    /**
     * Millisecond timestamp read by isFresh; zero or below counts as never saved, and isFresh then
     * returns false.
     */
    public long saveTime;


    /**
     * Only one listener is held at a time, and the copy constructor does not carry it over.
     */
    public OnDataChangeListener dataChangeListener;

    public SearchInfo() {

    }

    private static int VALIDITY_PERIOD = 7;

    /**
     * Returns false when saveTime is unset or the day difference from now is negative. Otherwise
     * the instance is fresh when that difference is at most VALIDITY_PERIOD, or when the check-in
     * day difference from today lies in 0..7. The second window uses its own literal 7, so
     * changing VALIDITY_PERIOD does not move it. For example, 10 days since saving with a check-in
     * difference of 3 is fresh, but with a difference of 20 it is not.
     */
    public boolean isFresh(){
        if(saveTime <= 0){
            return false;
        }
        int diff = DateUtils.daysBetweenMillis(DateUtils.getCurrentTimeMillis(),saveTime);
        if(diff < 0){
            return false;
        }
        int checkInDiff = DateUtil.daysBetween(DateUtil.getCurrentDate("yyyy-MM-dd"),checkinDate);
        if(diff <= VALIDITY_PERIOD || (checkInDiff >= 0 && checkInDiff <=7)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callers assign their fields before calling this, so a listener that reads this object back
     * sees the new values. With no listener set, this does nothing.
     */
    private void notifyDataChange(String key, Object value) {
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(key, value);
        }
    }

    public void setDataChangeListener(OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }


    /**
     * Both dates are compared before either is assigned. Changing either one sends a single
     * notification carrying both dates as a Pair. TextUtils.equals treats two nulls as equal, so
     * null to null is silent.
     */
    public void setCheckDate(String checkinDate, String checkoutDate) {
        boolean shouldNotify = !TextUtils.equals(this.checkinDate, checkinDate) ||
                !TextUtils.equals(this.checkoutDate, checkoutDate);
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_CHECK_IN_OUT_DATE, Pair.create(checkinDate, checkoutDate));
        }
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    /**
     * Sends the code and name together under HOTEL_SEARCH_FILTER_CITY. updateCityName and
     * updateCityCode instead send one part each under their own keys.
     */
    public void setCity(int cityCode, String cityName) {
        boolean shouldNotify = !TextUtils.equals(this.cityName, cityName) || this.cityCode != cityCode;
        this.cityCode = cityCode;
        this.cityName = cityName;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_FILTER_CITY, Pair.create(cityCode, cityName));
        }
    }

    public Pair<Integer, String> getCity() {
        return Pair.create(cityCode, cityName);
    }

    public String getCityName() {
        return cityName;
    }

    public void updateCityName(String cityName) {
        boolean shouldNotify = !TextUtils.equals(this.cityName, cityName);
        this.cityName = cityName;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_FILTER_CITY_NAME, cityName);
        }
    }

    public int getCityCode() {
        return cityCode;
    }

    public void updateCityCode(int cityCode) {
        boolean shouldNotify = this.cityCode != cityCode;
        this.cityCode = cityCode;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_FILTER_CITY_CODE, cityCode);
        }
    }

    /**
     * queryInfo is cleared on every call, even when the keywords are unchanged and no notification
     * follows.
     */
    public void updateKeywords(String keywords) {
        boolean shouldNotify = !TextUtils.equals(this.keywords, keywords);
        this.keywords = keywords;
        queryInfo.clear();
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_KEYWORDS, keywords);
        }
    }

    public String getKeywords() {
        return keywords;
    }

    public void updateCheckinDate(String checkinDate) {
        boolean shouldNotify = !TextUtils.equals(this.checkinDate, checkinDate);
        this.checkinDate = checkinDate;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_CHECKIN_DATE, checkinDate);
        }
    }

    public void updateCheckoutDate(String checkoutDate) {
        boolean shouldNotify = !TextUtils.equals(this.checkoutDate, checkoutDate);
        this.checkoutDate = checkoutDate;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_CHECKOUT_DATE, checkoutDate);
        }
    }

    /**
     * Example: with the reset pair 0/-1 stored, setPriceRange(0, -1) is silent, while
     * setPriceRange(100, -1) notifies with Pair(100, -1).
     */
    public void setPriceRange(int min, int max) {
        boolean shouldNotify = priceMin != min || priceMax != max;
        priceMax = max;
        priceMin = min;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_FILTER_PRICE_RANGE, Pair.create(min, max));
        }
    }

    public int getPriceFilterMin() {
        return priceMin;
    }

    public int getPriceFilterMax() {
        return priceMax;
    }

    public void setLocation(String latitude, String longitude) {
        boolean shouldNotify = !TextUtils.equals(this.latitude, latitude) ||
                !TextUtils.equals(this.longitude, longitude);
        this.latitude = latitude;
        this.longitude = longitude;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_LATITUDE_LONGITUDE, Pair.create(latitude, longitude));
        }
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void updateStarFilter(String star) {
        boolean shouldNotify = !TextUtils.equals(this.starFilter, star);
        this.starFilter = star;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_FILTER_FILTER_STAR, star);
        }
    }

    public String getStarFilter() {
        return starFilter;
    }

    public void updateFilterText(String text) {
        boolean shouldNotify = !TextUtils.equals(this.textFilter, text);
        this.textFilter = text;
        if (shouldNotify) {
            notifyDataChange(HOTEL_SEARCH_FILTER_FILTER_TEXT, text);
        }
    }


    public String getFilterText() {
        return textFilter;
    }

    /**
     * Equality is decided by GuestInfo.isEqual rather than by reference. The listener receives the
     * new object.
     */
    public void setGuestInfoAndNotifyChangeIfNeed(GuestInfo guestInfo) {
        boolean isEqual = GuestInfo.isEqual(this.guestInfo, guestInfo);
        this.guestInfo = guestInfo;
        if (!isEqual) {
            notifyDataChange(HOTEL_SEARCH_GUEST_INFO, guestInfo);
        }
    }

    public GuestInfo getGuestInfo() {
        return guestInfo;
    }

    public HashMap<String, String> getQueryInfo() {
        return queryInfo;
    }

    /**
     * The given map is stored as it is, not copied, so later changes made by the caller show up
     * here.
     */
    public void setQueryInfo(HashMap<String, String> queryInfo) {
        this.queryInfo = queryInfo;
    }

    /**
     * Unlike the other setters, this never notifies the listener.
     */
    public void updateDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * Differs from clear by also dropping sugSelectedStr and the city (name null, code 0). Neither
     * method touches the dates, guest info or listener, and neither notifies.
     */
    public void clearNonFreshData() {
        sugSelectedStr = "";
        cityName = null;
        cityCode = 0;
        keywords = "";
        keywordType = "";
        latitude = "";
        longitude = "";
        textFilter = "";
        starFilter = "";
        priceMin = 0;
        priceMax = -1;
        if (queryInfo != null) {
            queryInfo.clear();
        }
    }

    public void clear() {
        keywords = "";
        keywordType = "";
        latitude = "";
        longitude = "";
        textFilter = "";
        starFilter = "";
        priceMin = 0;
        priceMax = -1;
        if (queryInfo != null) {
            queryInfo.clear();
        }
    }

    /**
     * Resets only the three display-related fields; search values are left as they are.
     */
    public void clearViewStatus() {
        locatingType = 0;
        showPopTip = false;
        isDefault = false;
    }


    /**
     * SearchInfo的数据改变的监听器
     */
    public interface OnDataChangeListener {
        void onDataChanged(String key, Object data);
    }

    /**
     * Makes a shallow copy, so guestInfo is the same object in both instances. The new instance
     * gets its own empty queryInfo from the field initializer, and the listener, saveTime,
     * showPopTip, the change flags and the location status fields keep their defaults.
     */
    public SearchInfo(SearchInfo info){
        this.sugSelectedStr = info.sugSelectedStr;
        this.cityName = info.cityName;
        this.cityCode = info.cityCode;
        this.keywords = info.keywords;
        this.checkinDate = info.checkinDate;
        this.checkoutDate = info.checkoutDate;
        this.cicoType = info.cicoType;
        this.priceMax = info.priceMax;
        this.priceMin = info.priceMin;
        this.latitude = info.latitude;
        this.longitude = info.longitude ;
        this.keywordType = info.keywordType;
        this.autoSuggest = info.autoSuggest;
        this.textFilter = info.textFilter;
        this.starFilter = info.starFilter;
        this.type = info.type;
        this.guestInfo = info.guestInfo;
        this.shouldSaveCity = info.shouldSaveCity;
        this.isDefault = info.isDefault;
        this.detailAddress = info.detailAddress;
        this.keyWordsFrom = info.keyWordsFrom;
        this.sugId = info.sugId;
    }

    /**
     * guestInfo, queryInfo, sugId and the location status fields are left out of the text.
     */
    @Override
    public String toString() {
        return "SearchInfo{" +
                "cityName='" + cityName + '\'' +
                ", cityCode=" + cityCode +
                ", keywords='" + keywords + '\'' +
                ", checkinDate='" + checkinDate + '\'' +
                ", checkoutDate='" + checkoutDate + '\'' +
                ", priceMax=" + priceMax +
                ", priceMin=" + priceMin +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", keywordType='" + keywordType + '\'' +
                ", autoSuggest=" + autoSuggest +
                ", textFilter='" + textFilter + '\'' +
                ", starFilter='" + starFilter + '\'' +
                ", type=" + type +
                '}';
    }

}
