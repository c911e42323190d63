/*
 * Configures the hotel city and destination picker: it registers hotel list components, builds the
 * tab list and startup options from the launch intent, and turns a tapped entry into either a web
 * page or an activity result. parseIntent must run first, because it fills the tabs, the tracking
 * info, the location params and the new-suggest flag that the later getters and click handlers
 * read. Clicks go from onCityClick, chosen by the page the entry came from, into returnCityResult
 * or an inline result. The city paths save a retitled clone into a history store keyed by business
 * type plus region when the name is non-empty.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.bean.HotelLocation;
import com.taobao.trip.commonbusiness.cityselect.CSComponentFactory;
import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityEntryData;
import com.taobao.trip.commonbusiness.cityselect.data.net.DestinationSuggestData;
import com.taobao.trip.commonbusiness.cityselect.manager.CSHistoryManager;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.component.CSHotelLocationComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.component.CSHotelSuggestGeneralComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.component.CSHotelSuggestComponent;
import com.taobao.trip.commonbusiness.cityselect.ui.FliggyCitySelectActivity;
import com.taobao.trip.commonbusiness.cityselect.ui.component.CSGridComponent;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店基础城市/目的地搜索proxy
 */
public class HotelCSProxy extends BaseCSProxy {

    //页面配置内tab信息、默认的tab信息
    private List<CSTabData> tabDataList = new ArrayList<>(2);

    /**
     * 跳转新旧城市选择
     */
    private String isJumpNewCitySug;

    /**
     * 城市页埋点信息
     */
    private String mAbInfo;

    /**
     * 定位相关参数
     */
    private JSONObject clientParam;

    private static final String INTENT_KEY_CITY_TYPE = "city_type";

    //国内
    static final int REGION_DOMESTIC = 0;
    //海外
    private static final int REGION_OVERSEA = 1;
    //港澳台
    private static final int REGION_COUNTRY = 2;

    public HotelCSProxy(Activity activity) {
        super(activity);
    }

    static {
        //酒店推荐样式:通用推荐位
        CSComponentFactory.registerCSComponent("hotel", "recommend", CSHotelSuggestGeneralComponent.class);
        //酒店热门城市
        CSComponentFactory.registerCSComponent("hotel", "hotCity", CSGridComponent.class);
        //替换建议组件
        CSComponentFactory.registerCSComponent("hotel", "hotelSuggest", CSHotelSuggestComponent.class);
    }

    /**
     * Runs the superclass parsing first, then rebuilds the tabs through a fallback chain: intent
     * tabs, then the config center list, then the built-in defaults, so the list is never left
     * empty. A config read or parse failure is only logged as a warning and falls through to the
     * defaults.
     */
    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        // Clearing keeps a repeated call from appending a second copy of the tabs.
        tabDataList.clear();
        //page级别数据
        List<CSTabData> intentData = (List) intent.getSerializableExtra("tabList");
        if (intentData != null && intentData.size() > 0) {
            tabDataList.addAll(intentData);
        } else { //取orange配置数据
            try {
                List<CSTabData> tabData = getOrangeTabList();
                if (tabData != null && tabData.size() > 0) {
                    tabDataList.addAll(tabData);
                }
            } catch (Throwable e) {
                UniApi.getLogger().w("CitySelect", e);
            }
        }

        //没有取到tab数据
        if (tabDataList.size() == 0) {
            //添加默认的项目
            tabDataList.addAll(getDefTabList());
        }


        // City type 1 or 2 both open on the second tab. Any other value, including a missing extra
        // that reads as 0, leaves the initial tab index untouched.
        int type = intent.getIntExtra(INTENT_KEY_CITY_TYPE, 0);
        if (type == 1 || type == 2) {
            setInitTabSelectIndex(1);
        }
        //酒店页面埋点参考信息
        mAbInfo = intent.getStringExtra("abInfo");
        isJumpNewCitySug = intent.getStringExtra("isJumpNewCitySug");

        // The location params are optional. Unparsable JSON is logged as an error and leaves
        // clientParam as it was; while it is null, setHotelSelectState skips coordinate matching.
        String clientParamStr = intent.getStringExtra("clientParam");
        if (!TextUtils.isEmpty(clientParamStr)) {
            try {
                clientParam = JSON.parseObject(clientParamStr);
            } catch (Throwable x) {
                UniApi.getLogger().e("CitySelect", x);
            }
        }

        // Unlike the three static registrations above, the location component is registered again
        // on every parse.
        CSComponentFactory.registerCSComponent("hotel", "location", CSHotelLocationComponent.class);
    }

    @Override
    public String getPageName() {
        return "Hotel_CityList";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.9103324.0.0";
    }

    /**
     * Static, so the subclasses' methods of the same name hide it rather than override it; callers
     * get whichever version matches the class they name. The config center value falls back to
     * common_city_select.
     */
    public static String getNavPageName() {
        return UniApi.getConfigCenter().getString("zenvelix_city_select_page_name_config", "hotel", "common_city_select");
    }

    //业务线
    @Override
    public String getBizType() {
        return "hotel";
    }

    /**
     * 列表页spmc
     */
    @Override
    public String getBizListSpmC(boolean overseas) {
        return overseas ? "list_oversea" : "list_domestic";
    }

    /**
     * 建议页spmc
     */
    @Override
    public String getBizSuggestSpmC() {
        return "suggest";
    }

    /**
     * 兼容按国内、海外tab区分历史数据
     */
    @Override
    public CSHistoryManager getHistoryManager() {
        // The key joins the business type and the initial tab index, e.g. hotel with tab 1 gives
        // hotel1, the same key the region overload builds for region 1.
        return CSHistoryManager.getInstance(getBizType() + getInitTabSelectIndex());
    }

    /**
     * Click handlers use this overload with the entry's own region, so a region 0 pick is filed
     * under hotel0 whatever tab the page opened on.
     */
    public CSHistoryManager getHistoryManager(int region) {
        return CSHistoryManager.getInstance(getBizType() + region);
    }

    /**
     * 获取建议请求的区域（当前Tab）
     */
    @Override
    public int getSuggestRegion() {
        // The current tab index is taken as the region, which lines up with the default tab order.
        // Outside the city select activity the region is domestic.
        if (getActivity() instanceof FliggyCitySelectActivity) {
            return ((FliggyCitySelectActivity) getActivity()).getCurrentTabIndex();
        }
        return REGION_DOMESTIC;
    }

    @Override
    public List<CSTabData> getTabList() {
        return tabDataList;
    }

    /**
     * Returns null when the config entry is empty. A malformed JSON array throws here and is
     * caught by parseIntent.
     */
    List<CSTabData> getOrangeTabList() {
        String original = UniApi.getConfigCenter().getString("zenvelix_city_select_page_name_config", "hotel_tab_list", null);
        List<CSTabData> tabData = null;
        if (!TextUtils.isEmpty(original)) {
            tabData = JSON.parseArray(original, CSTabData.class);
        }
        return tabData;
    }

    /**
     * Order matters: index 0 is domestic and index 1 overseas, as parseIntent and getSuggestRegion
     * assume.
     */
    List<CSTabData> getDefTabList() {
        List<CSTabData> list = new ArrayList<>();

        CSTabData cityData = new CSTabData();
        cityData.title = "国内(含港澳台)";
        cityData.request.region = REGION_DOMESTIC;
        cityData.request.bizType = getBizType();
        list.add(cityData);

        CSTabData countryData = new CSTabData();
        countryData.title = "海外";
        countryData.request.region = REGION_OVERSEA;
        countryData.request.bizType = getBizType();
        list.add(countryData);
        return list;
    }

    /**
     * 按用户实际场景，动态选择tab引发选择状态处理（如定位）
     *
     * @param needReset true-强制重置选中状态
     */
    public void setHotelSelectState(@NonNull View view, @NonNull CityEntryData data, boolean needReset) {
        // In nearby mode with location params, an entry is selected only when both its latitude
        // and longitude match the params, compared through their string forms. Otherwise the title
        // is compared with the selected text, unless needReset forces deselection.
        if (isNearBy() && null != clientParam) {
            if (HotelLocationManager.isSameDouble(String.valueOf(data.getLatitude()), clientParam.getString("latitude"))
                    && HotelLocationManager.isSameDouble(String.valueOf(data.getLongitude()), clientParam.getString("longitude"))) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        } else {
            if (!needReset)
                view.setSelected(TextUtils.equals(data.getTitle(), getSelectedText()));
            else
                view.setSelected(false);
        }
    }

    /**
     * 酒店选择地址（坐标）处理
     */
    @Override
    public void onCityClick(CityEntryData data) {
        // A null entry is ignored. fromPage values other than 1, 2 and 3 also fall through with no
        // action.
        if (data == null)
            return;

        switch (data.getFromPage()) {
            case 2:
                //地址坐标选择
                if (data.isAddressLocation()) {
                    // Builds the coordinate result. The address joins the title and the POI name
                    // with a comma, e.g. A and B give A,B, and falls back to the info text when
                    // either is empty. No history is written on this path.
                    HotelLocation address = new HotelLocation();
                    address.isDomestic = data.getRegion() == REGION_DOMESTIC;
                    if (!TextUtils.isEmpty(data.getTitle()) && !TextUtils.isEmpty(data.getPoiName()))
                        address.address = data.getTitle() + "," + data.getPoiName();
                    else
                        address.address = data.getInfo();

                    address.latitude = data.getLatitude();
                    address.longitude = data.getLongitude();
                    address.cityName = data.getTitle();
                    // A non-numeric code is swallowed and cityCode keeps its default, so the
                    // location result is still returned.
                    try {
                        address.cityCode = Integer.parseInt(data.getCode());
                    } catch (Exception e) {
                    }

                    Intent intent = new Intent();
                    intent.putExtra("location", address);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else
                    returnCityResult(data, data.getTitle());
                break;
            case 1:
                returnCityResult(data, data.getTitle());
                break;
            case 3:
                // A destination suggestion with a hotel detail URL opens that page in a web view
                // and leaves this page open. Without a URL it is returned like a normal
                // suggestion, with the key display name added as keywords.
                if (data instanceof DestinationSuggestData) {
                    DestinationSuggestData suggestData = (DestinationSuggestData) data;
                    String url = suggestData.getHotelDetailUrl();

                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putInt("right_btn_type", 2);
                        if (!TextUtils.isEmpty(mAbInfo)) {
                            bundle.putString("abInfo", mAbInfo);
                        }
                        UniApi.getNavigator().openPage(getActivity(), "page://act_webview", bundle);
                    } else { //作为普通建议点击处理
                        // History stores a clone retitled with the display name, so the serialized
                        // city extra keeps the original object.
                        if (!TextUtils.isEmpty(suggestData.getDisplayName())) {
                            CityEntryData clone = suggestData.clone();
                            clone.setTitle(suggestData.getDisplayName());
                            getHistoryManager(clone.getRegion()).addHistoryItem(clone);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("city", JSON.toJSONString(suggestData));
                        intent.putExtra("keywords", suggestData.getKeyDisplayName());
                        intent.putExtra("city_name", suggestData.getDisplayName());
                        intent.putExtra("city_code", suggestData.getCode());
                        intent.putExtra("city_type", suggestData.getRegion());

                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    break;
                }
                // Other entry types from page 3 fall back to the shared result path, using the
                // display name.
                returnCityResult(data, data.getDisplayName());
                break;
        }
    }

    /**
     * 回传选择结果
     *
     * @param cityName
     */
    private void returnCityResult(CityEntryData cityData, final String cityName) {
        // An entry with a jump URL only opens that URL: no history is written and no result is
        // set.
        if (!TextUtils.isEmpty(cityData.getJumpUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", cityData.getJumpUrl());
            UniApi.getNavigator().openPage(getActivity(), "page://act_webview", bundle);
            return;
        }

        // Saving the retitled clone leaves cityData untouched, so the city extra carries the
        // original title. An empty name skips history but still returns the result.
        if (!TextUtils.isEmpty(cityName)) {
            CityEntryData clone = cityData.clone();
            clone.setTitle(cityName);
            getHistoryManager(clone.getRegion()).addHistoryItem(clone);
        }
        Intent intent = new Intent();
        intent.putExtra("city", JSON.toJSONString(cityData));

        intent.putExtra("city_name", cityName);
        intent.putExtra("city_code", cityData.getCode());
        intent.putExtra("city_type", cityData.getRegion());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Only the exact string true enables it; null or any other value, including TRUE, gives false.
     */
    public boolean isJumpNewCitySug() {
        return TextUtils.equals("true", isJumpNewCitySug);
    }
}
