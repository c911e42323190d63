/*
 * Flight-specific city selection: loading the class registers the flight UI components, and the
 * constructor builds the tab list from a config JSON string or falls back to two default tabs.
 * parseIntent reads the launch options into fields (bizMode, canClickCountry, cityType, the toast
 * text, the preset multi-city array), so it must run before onCityClick, getPageTitleName or
 * setCityInfo(Intent) rely on them. onCityClick has two paths, chosen by isSingleSeclectCity(). In
 * the first, the click finishes the activity with a result Intent or opens a web page. In the
 * other, the click becomes a JSONObject, is filled by setCityInfo and goes to
 * OnChangeCityListener. setSingleCityList rebuilds mSingleCityArray from a caller's Intent.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.cityselect.CSComponentFactory;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.component.CSFlightAlphabetIndexComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.component.CSFlightCountryGridComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.component.CSFlightDefSuggestComponent;
import com.taobao.trip.commonbusiness.cityselect.ui.component.CSGridComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.component.CSFlightHistoryComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.component.CSFlightImageGridComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.component.CSFlightLocationComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.flight.component.CSFlightSuggestTopicComponent;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.location.LocationManager;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightCSProxy extends BaseCSProxy {
    /**
     * Values of the "biz_mode" extra; only 0 lets countries be picked, since canClickCountry is
     * true only when bizMode equals BIZ_MODE_INCLUDE_COUNTRY.
     */
    private static final int BIZ_MODE_INCLUDE_COUNTRY = 0;//支持国家切换
    private static final int BIZ_MODE_FILTER_COUNTRY = 1;//国家得过滤调
    /**
     * Region codes written into the default tabs' request.region.
     */
    private static final int REGION_DOMESTIC = 0;// '国内：',
    private static final int REGION_OVERSEA = 1;// '国际&港澳台:',
    private static final int REGION_COUNTRY = 2;// '国家：'

    /**
     * Extra holding the toast text shown when a country is tapped while countries are disallowed.
     */
    private static final String UNSUPPORTED_COUNTRY_TOAST = "unsupported_country_toast";

    /**
     * Extra holding a JSON array string that replaces mMultipleCityArray in parseIntent.
     */
    private static final String MULTIPLE_CITY_KEY_DATA = "multiple_city_data";

    /**
     * Keys of each JSONObject built for the multi-select listener and for mSingleCityArray.
     */
    private static final String MULTIPLE_CITY_CODE = "mIataCode";
    private static final String MULTIPLE_CITY_NAME = "mName";
    private static final String MULTIPLE_CITY_TYPE = "mType";
    private static final String INTENT_KEY_SELECT_MODE = "biz_mode";
    private static final String INTENT_KEY_SELECTED_CITY_CODE = "selected_city_code";
    private static final String INTENT_KEY_SELECTED_CITY = "selected_city";
    private static final String INTENT_KEY_CITY_TYPE = "city_type";
    private static final String INTENT_KEY_CITY_NAME = "city_name";
    private static final String INTENT_KEY_COUNTRY_CODE = "country_code";
    private static final String INTENT_KEY_COUNTRY_NAME = "country_name";
    private static final String INTENT_KEY_DATA_TYPE = "data_type";
    private static final String INTENT_KEY_DIVISION_ID = "division_id";
    private static final String INTENT_KEY_IATA_CODE = "iata_code";

    private static final String DATA_TYPE_COUNTRY = "country";
    private static final String DATA_TYPE_CITY = "city";
    private static final String DATA_TYPE_TOPIC = "topic";
    private static final String INTENT_KEY_TOPIC_CODE = "topic_code";
    private static final String INTENT_KEY_TOPIC_TYPE = "topic_type";

    /**
     * Receives each enabled multi-select click; may be assigned directly or through
     * changeCityListener.
     */
    public OnChangeCityListener onChangeCityListener;
    private static final String DATA_C_TYPE_OVERSEA = "INTER";
    private static final String DATA_C_TYPE_DOMESTIC = "DOMESTIC";

    private int bizMode;
    private String mUnsupportedCountryToast;

    /**
     * Filled once in the constructor, from config or from getDefaultTabData, and returned by
     * reference from getTabList.
     */
    private List<CSTabData> tabDataList = new ArrayList<>(2);
    private boolean canClickCountry = true;
    /**
     * Read from the "ad_city_type" extra, not from "city_type"; decides the page title and whether
     * setCityInfo(Intent) writes country or city keys.
     */
    private int cityType = 0;//城市类型，0 是出发地，其余为目的地；2 时按国家处理
    public boolean isUseNewApi = false;  //是否使用新的城市选择接口
    public boolean isHideMultipleSelectHeaderView = false;

    /**
     * Replaced, not merged, when parseIntent finds the extra; callers of getMultipleCityList hold
     * this same object, so clearMultipleCityArray empties what they see.
     */
    private JSONArray mMultipleCityArray = new JSONArray();

    /**
     * Final, so the reference handed out by getSingleCityArray stays valid while setSingleCityList
     * rebuilds its contents.
     */
    private final JSONArray mSingleCityArray = new JSONArray();

    private boolean mIsListDataUseCache = true;

    static {
        // Binds each flight component key to its class once, when the class is first initialized,
        // so the bindings exist before any instance is built.
        CSComponentFactory.registerCSComponent("flight", "location", CSFlightLocationComponent.class);
        CSComponentFactory.registerCSComponent("flight", "alphabetIndex", CSFlightAlphabetIndexComponent.class);
        CSComponentFactory.registerCSComponent("flight", "suggest_topic", CSFlightSuggestTopicComponent.class);
        CSComponentFactory.registerCSComponent("flight", "grid", CSGridComponent.class);
        CSComponentFactory.registerCSComponent("flight", "history", CSFlightHistoryComponent.class);
        CSComponentFactory.registerCSComponent("flight", "countryGrid", CSFlightCountryGridComponent.class);
        CSComponentFactory.registerCSComponent("flight", "imageGrid", CSFlightImageGridComponent.class);
        CSComponentFactory.registerCSComponent("flight", "defSuggest", CSFlightDefSuggestComponent.class);
    }


    public static String getNavPageName() {
        // Page name is the "flight" entry of the page-name config group, with "common_city_select"
        // as fallback.
        return UniApi.getConfigService().getString("zenvelix_city_select_page_name_config", "flight", "common_city_select");
    }


    public FlightCSProxy(Activity activity) {
        super(activity);
        // Parse errors are only logged; tabDataList is filled only after a complete non-empty
        // parse, so a failure leaves it empty for the default branch below.
        try {
            //get from config
            String flightTabList = UniApi.getConfigService().getString("zenvelix_city_select_page_name_config", "flight_tab_list", null);
            if (!TextUtils.isEmpty(flightTabList)) {
                List<CSTabData> dataList = JSON.parseArray(flightTabList, CSTabData.class);
                if (dataList != null && dataList.size() > 0) {
                    tabDataList.addAll(dataList);
                }
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().w("CitySelect", throwable);
        }
        //add default
        if (tabDataList.size() == 0) {
            tabDataList.addAll(getDefaultTabData());
        }
    }

    public void changeCityListener(OnChangeCityListener onChangeCityListener) {
        this.onChangeCityListener = onChangeCityListener;
    }

    /**
     * Callback for multi-select mode; gets the JSONObject built in onCityClick, including the
     * setCityInfo fields.
     */
    public interface OnChangeCityListener {
        void onSelectCityChange(JSONObject data);
    }

    public void clearSingleCityArray() {
        // mSingleCityArray is final and initialized, so this check only skips clearing an already
        // empty array.
        if (mSingleCityArray == null || mSingleCityArray.size() == 0) {
            return;
        }
        mSingleCityArray.clear();//初始化状态
    }

    @Override
    public List<CSTabData> getTabList() {
        return tabDataList;
    }

    /**
     * Two tabs, domestic then overseas; their bizType comes from getBizType, so both request
     * "flight" data.
     */
    private List<CSTabData> getDefaultTabData() {
        List<CSTabData> data = new ArrayList<>();
        CSTabData tab1 = new CSTabData();
        tab1.title = "国内";
        tab1.request.region = REGION_DOMESTIC;
        tab1.request.bizType = getBizType();
        data.add(tab1);

        CSTabData tab2 = new CSTabData();
        tab2.title = "国际/中国港澳台";
        tab2.request.region = REGION_OVERSEA;
        tab2.request.bizType = getBizType();
        data.add(tab2);
        return data;
    }


    @Override
    public String getBizType() {
        return "flight";
    }

    @Override
    public String getPageName() {
        return "FlightCitySelect";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.13165409.0.0";
    }

    @Override
    public String getBizListSpmC(boolean isOverSea) {
        return isOverSea ? "list_oversea" : "list_domestic";

    }

    @Override
    public String getBizSuggestSpmC() {
        return "suggest";
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        // A city_type of 1 or 2 opens on the second tab, the overseas one when defaults are used;
        // 0 or an absent extra keeps the base class's initial tab.
        int type = intent.getIntExtra(INTENT_KEY_CITY_TYPE, BIZ_MODE_INCLUDE_COUNTRY);
        if (type == 1 || type == 2) {
            setInitTabSelectIndex(1);
        }

        bizMode = intent.getIntExtra(INTENT_KEY_SELECT_MODE, BIZ_MODE_INCLUDE_COUNTRY);
        // Any bizMode other than 0, not just 1, blocks country clicks in onCityClick.
        canClickCountry = bizMode == BIZ_MODE_INCLUDE_COUNTRY;
        cityType = intent.getIntExtra("ad_city_type", 0);
        String multipleCity = intent.getStringExtra(MULTIPLE_CITY_KEY_DATA);

        // Read here and exposed as a public field.
        isHideMultipleSelectHeaderView = intent.getBooleanExtra("isHideMultipleSelectHeaderView", false);

        if (multipleCity != null) {
            mMultipleCityArray = JSON.parseArray(multipleCity);
        }
        // May be null; onCityClick then substitutes its own default text.
        mUnsupportedCountryToast = intent.getStringExtra(UNSUPPORTED_COUNTRY_TOAST);

    }

    @Override
    public void onCityClick(CityEntryData itemData) {
        if (isSingleSeclectCity()) {
            // Checked before super.onCityClick, so a blocked country tap never reaches base
            // handling. Example: biz_mode=1 and searchPoiType 2 shows the toast and returns. The
            // fallback text is stored in the field and reused on later taps.
            if (!canClickCountry && itemData != null && itemData.getSearchPoiType() == 2) {
                if (TextUtils.isEmpty(mUnsupportedCountryToast)) {
                    mUnsupportedCountryToast = "多程类型不能选择国家";
                }
                UIHelper.showToast(getActivity(), mUnsupportedCountryToast, Toast.LENGTH_SHORT);
                return;

            }

            // Base handling runs for every unblocked click, even a null item, before the null
            // check below.
            super.onCityClick(itemData);
            if (itemData == null) {
                return;
            }
            try {
                // Disabled items return here, after base handling but before any result is set.
                if (!itemData.isEnableClick()) {//有一些item点击不能返回
                    return;
                }
                // A jump URL wins over returning data: the web page opens and the activity stays
                // open.
                if (!TextUtils.isEmpty(itemData.getJumpUrl())) {//有跳转链接时打开网页
                    Bundle bundle = new Bundle();
                    bundle.putString("url", itemData.getJumpUrl());
                    UniApi.getNavigator().openPage(getActivity(), "page://act_webview", bundle);
                } else {//数据需要返回
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    // A missing IATA code is reported with the item JSON and the last location.
                    // fromPage 3, 2 and 1 select search, GPS and list event ids; any other value
                    // sends an empty id. Tracking errors are swallowed, so the result is still
                    // returned.
                    if(TextUtils.isEmpty(itemData.getIataCode())) {
                        try {
                            HashMap<String, String> errorParams = new HashMap<>(2);
                            errorParams.put("city_info", JSON.toJSONString(itemData));
                            LocationManager instance = LocationManager.getInstance();
                            if (instance != null) {
                                errorParams.put("gps_info", JSON.toJSONString(instance.getLastLocation()));
                            }
                            String eventId = "";
                            switch (itemData.getFromPage()) {
                                case 3:
                                    eventId = "search_city_has_err";
                                    break;
                                case 2:
                                    eventId = "gps_city_has_err";
                                    break;
                                case 1:
                                    eventId = "choose_city_has_err";
                                    break;
                            }
                            UniApi.getUserTracker().trackCommitEvent(eventId, null, errorParams);
                        } catch (Exception e) {
                            UniApi.getLogger().d("FlightCSProxy", e.getMessage());
                        }
                    }

                    Intent data = new Intent();
                    // '三字码：',

                    String cityCode = !TextUtils.isEmpty(itemData.getIataCode()) ? itemData.getIataCode() : itemData.getCode();

                    if (isUseNewApi) {
                        cityCode = itemData.getCode();
                    }

                    // An item counts as a country if either searchPoiType or poiType is 2; it then
                    // gets country_name/country_code, else city_name/iata_code.
                    if (itemData.getSearchPoiType() == 2 || itemData.getPoiType() == 2) {//国家
                        data.putExtra(INTENT_KEY_COUNTRY_NAME, itemData.getTitle());
                        data.putExtra(INTENT_KEY_COUNTRY_CODE, cityCode);
                        data.putExtra(INTENT_KEY_DATA_TYPE, DATA_TYPE_COUNTRY);
                    } else {
                        data.putExtra(INTENT_KEY_CITY_NAME, itemData.getTitle());
                        data.putExtra(INTENT_KEY_IATA_CODE, cityCode);
                        data.putExtra(INTENT_KEY_DATA_TYPE, DATA_TYPE_CITY);
                    }
                    if(!TextUtils.isEmpty(itemData.getDivisionId())) {
                        data.putExtra(INTENT_KEY_DIVISION_ID, itemData.getDivisionId());
                    }
                    // In this result the city_type key carries the item's region, whereas the
                    // multi-select JSON gets searchPoiType under the same key.
                    data.putExtra(INTENT_KEY_CITY_TYPE, itemData.getRegion());//国内，国际
                    //额外字段
                    try {
                        if (itemData.getExtraData() != null) {
                            // The key is spelled "exta_data_to" and must match what receivers
                            // read. A serialization failure drops only this extra.
                            data.putExtra("exta_data_to", JSON.toJSONString(itemData.getExtraData()));
                        }
                    } catch (Throwable throwable) {
                        UniApi.getLogger().w("CitySelect", throwable);
                    }
                    // The result must be set before finish() so the calling activity receives it.
                    getActivity().setResult(Activity.RESULT_OK, data);

                    getActivity().finish();
                }
            } catch (Throwable throwable) {
                // Any other failure in this path is logged and the activity stays open.
                UniApi.getLogger().w("CitySelect", throwable);
            }
        } else {//多个城市，
            if (itemData != null) {
                // Under the new API only non-topic items get base click handling; with the old
                // API, multi-select never calls it.
                if (isUseNewApi) {
                    if (TextUtils.isEmpty(itemData.getTopicType())) {
                        super.onCityClick(itemData);
                    }
                }
                JSONObject jObject = new JSONObject();

                //map取值
                if (itemData.getExtraData() != null && itemData.getExtraData().containsKey("cityName")) {
                    jObject.put(MULTIPLE_CITY_NAME, itemData.getExtraData().get("cityName"));
                } else if (itemData.getExtraData() != null && itemData.getExtraData().containsKey("shortName")) {
                    jObject.put(MULTIPLE_CITY_NAME, itemData.getExtraData().get("shortName"));
                } else {
                    jObject.put(MULTIPLE_CITY_NAME, itemData.getTitle());
                }

                jObject.put(MULTIPLE_CITY_CODE, itemData.getCode());
                // Type is extraData labelType when present, otherwise searchPoiType.
                if (itemData.getExtraData() != null && itemData.getExtraData().containsKey("labelType")) {
                    jObject.put(MULTIPLE_CITY_TYPE, itemData.getExtraData().get("labelType"));
                } else {
                    jObject.put(MULTIPLE_CITY_TYPE, itemData.getSearchPoiType());
                }
                jObject.put("region", itemData.getRegion());

                setCityInfo(jObject, itemData);

                // The JSON is built for every non-null item, but only enabled items reach the
                // listener.
                if (onChangeCityListener != null && itemData.isEnableClick()) {//有一些item点击不能返回
                    onChangeCityListener.onSelectCityChange(jObject);
                }
            }
        }
    }

    public void setCityInfo(JSONObject jsonObject, CityEntryData cityEntryData) {
        // Unlike onCityClick, this code ignores isUseNewApi and checks only searchPoiType for
        // countries. A non-empty topic type takes precedence and marks the entry as "topic" with
        // topic_code/topic_type.
        String cityCode = !TextUtils.isEmpty(cityEntryData.getIataCode()) ? cityEntryData.getIataCode() : cityEntryData.getCode();
        jsonObject.put(INTENT_KEY_CITY_TYPE, cityEntryData.getSearchPoiType());

        if (!TextUtils.isEmpty(cityEntryData.getTopicType())) {
            if (!TextUtils.isEmpty(cityEntryData.getCode())) {
                jsonObject.put(INTENT_KEY_TOPIC_CODE, cityEntryData.getCode());
            }
            if (!TextUtils.isEmpty(cityEntryData.getTopicType())) {
                jsonObject.put(INTENT_KEY_TOPIC_TYPE, cityEntryData.getTopicType());
            }
            jsonObject.put(INTENT_KEY_DATA_TYPE, DATA_TYPE_TOPIC);
        } else if (cityEntryData.getSearchPoiType() == 2) {//国家
            jsonObject.put(INTENT_KEY_COUNTRY_NAME, cityEntryData.getTitle());
            jsonObject.put(INTENT_KEY_COUNTRY_CODE, cityCode);
            jsonObject.put(INTENT_KEY_DATA_TYPE, DATA_TYPE_COUNTRY);
        } else {
            jsonObject.put(INTENT_KEY_CITY_NAME, cityEntryData.getTitle());
            jsonObject.put(INTENT_KEY_IATA_CODE, cityCode);
            jsonObject.put(INTENT_KEY_DATA_TYPE, DATA_TYPE_CITY);
        }
        if(!TextUtils.isEmpty(cityEntryData.getDivisionId())){
            jsonObject.put(INTENT_KEY_DIVISION_ID, cityEntryData.getDivisionId());
        }
        //额外字段
        try {
            if (cityEntryData.getExtraData() != null) {
                jsonObject.put("exta_data_to", JSON.toJSONString(cityEntryData.getExtraData()));
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().w("CitySelect", throwable);
        }

    }





    public void clearMultipleCityArray() {
        // Clears in place rather than reassigning, so references from getMultipleCityList stay in
        // sync.
        if (mMultipleCityArray != null) {
            mMultipleCityArray.clear();
        }
    }

    public JSONArray getMultipleCityList() {
        return mMultipleCityArray;
    }

    //能否缓存列表数据
    @Override
    public boolean isListDataUseCache() {
        return mIsListDataUseCache;
    }

    //外部可设置是否缓存列表数据
    public void setListDataUseCache(boolean listDataUseCache) {
        mIsListDataUseCache = listDataUseCache;
    }


    @Override
    public String getPageTitleName() {
        // cityType 为 0 时选择出发地，其余选择目的地
        return cityType == 0 ? "选择出发地" : "选择目的地";
    }

    @Override
    public String getSearchBarText() {
        return "搜索机场/城市/国家中英文或名称";
    }

    @Override
    public Map<String, Object> getListRequestExtParam() {
        // List and suggest requests carry the same "extraData" value from the base class.
        Map<String, Object> extParam = new HashMap<>(1);
        extParam.put("extraData", super.getExtaDataFrom());
        return extParam;
    }

    @Override
    public Map<String, Object> getSuggestRequestExtParam() {
        Map<String, Object> extParam = new HashMap<>(1);
        extParam.put("extraData", super.getExtaDataFrom());
        return extParam;
    }



    public int getBizMode() {
        return bizMode;
    }

    public JSONArray getSingleCityArray() {
        return mSingleCityArray;
    }

    //单选逻辑
    public void setSingleCityList(Intent intent) {
        // This local shadows the field; setCityInfo(Intent) below reads the field set from
        // "ad_city_type", not this value.
        int cityType;
        String cityCode;
        JSONObject jObject = new JSONObject();
        // Cleared first, so an Intent without "selected_city" leaves the array empty.
        mSingleCityArray.clear();//初始化状态
        if (intent.getStringExtra(INTENT_KEY_SELECTED_CITY) == null) {
            return;
        }
        // -1 when the extra is absent.
        cityType = intent.getIntExtra(INTENT_KEY_CITY_TYPE, -1);
        cityCode = intent.getStringExtra(INTENT_KEY_SELECTED_CITY_CODE);
        jObject.put(MULTIPLE_CITY_NAME, intent.getStringExtra(INTENT_KEY_SELECTED_CITY));
        jObject.put(MULTIPLE_CITY_CODE, cityCode);
        jObject.put(MULTIPLE_CITY_TYPE, cityType);
        setCityInfo(jObject, intent);
        mSingleCityArray.add(jObject);
    }

    public void setCityInfo(JSONObject jsonObject, Intent intent) {
        jsonObject.put(INTENT_KEY_CITY_TYPE, intent.getIntExtra(INTENT_KEY_CITY_TYPE, -1));
        // Country versus city is decided by the field cityType (2 means country); name and code
        // come from selected_city and selected_city_code either way.
        if (cityType == 2) {
            jsonObject.put(INTENT_KEY_COUNTRY_NAME, intent.getStringExtra(INTENT_KEY_SELECTED_CITY));
            jsonObject.put(INTENT_KEY_COUNTRY_CODE, intent.getStringExtra(INTENT_KEY_SELECTED_CITY_CODE));
            jsonObject.put(INTENT_KEY_DATA_TYPE, DATA_TYPE_COUNTRY);
        } else {
            jsonObject.put(INTENT_KEY_CITY_NAME, intent.getStringExtra(INTENT_KEY_SELECTED_CITY));
            jsonObject.put(INTENT_KEY_IATA_CODE, intent.getStringExtra(INTENT_KEY_SELECTED_CITY_CODE));
            jsonObject.put(INTENT_KEY_DATA_TYPE, DATA_TYPE_CITY);
        }
        if(!TextUtils.isEmpty(intent.getStringExtra(INTENT_KEY_DIVISION_ID))){
            jsonObject.put(INTENT_KEY_DIVISION_ID, intent.getStringExtra(INTENT_KEY_DIVISION_ID));
        }
        //额外字段
        try {
            // Forwards the incoming "exta_data_from" string as is, without reserializing it, under
            // the "exta_data_to" key.
            if (intent.getStringExtra("exta_data_from") != null) {
                jsonObject.put("exta_data_to", intent.getStringExtra("exta_data_from"));
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().w("CitySelect", throwable);
        }

    }
}
