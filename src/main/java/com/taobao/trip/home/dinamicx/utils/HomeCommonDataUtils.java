/*
 * Reads the home page's common-data JSON, where most config keys map to an array whose first
 * element is the config object. It turns those entries into typed values such as colors, switches,
 * counts, tab lists, guess-tab request models and the second-floor model. Most accessors go
 * through getFirstJsonObject. When a key is missing or malformed they fall back to null, false, a
 * default number or a built-in tab list, and some of them log the exception. The two parse methods
 * create fresh request models stamped with the caller's unique key and starting at page 1.
 */
package com.taobao.trip.home.dinamicx.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.utils.HomeDataCheckHelper;
import com.taobao.trip.home.dinamicx.model.HomeGuessModel;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.home.view.refreshlayout.secondfloor.HomeSecondFloorModel;

import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.DateFormatter;

public class HomeCommonDataUtils {

    private final static String TAG = "home_common_data";

    /**
     * Formats today's date as year-month-day so it can be matched against the date field of the
     * second-floor entries.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * 实时配置
     */
    public static JSONArray getRealTimeConfig(JSONObject commonData) {
        if (commonData != null) {
            try {
                JSONArray jsonArray = commonData.getJSONArray("s_vertical_homepage_real_time_config");
                if (jsonArray != null && jsonArray.size() > 0) {
                    // This config is nested: element 0 of the array is itself an array, and that
                    // inner array is what is returned.
                    return jsonArray.getJSONArray(0);
                }
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
        return null;
    }

    /**
     * 猜你喜欢提示文案
     */
    public static JSONObject getGuessItemToast(JSONObject commonData) {
        return getFirstJsonObject(commonData, "trip_home_guess_item_toast");
    }

    public static String getGlobalBgColor(JSONObject commonData) {
        // All three color getters read the same trip_home_global_config object; only the field
        // name differs, and a missing field gives null.
        JSONObject globalConfig = getFirstJsonObject(commonData, "trip_home_global_config");
        if (globalConfig != null) {
            return globalConfig.getString("globalBgColor");
        }
        return null;
    }

    /**
     * 猜你喜欢区域背景色
     */
    public static String getGuessBackgroundColor(JSONObject commonData) {
        JSONObject globalConfig = getFirstJsonObject(commonData, "trip_home_global_config");
        if (globalConfig != null) {
            return globalConfig.getString("guessBgColor");
        }
        return null;
    }

    /**
     * 全局背景色（2021版）
     */
    public static String getGlobalBgColor2021(JSONObject commonData) {
        JSONObject globalConfig = getFirstJsonObject(commonData, "trip_home_global_config");
        if (globalConfig != null) {
            return globalConfig.getString("globalBgColor2021");
        }
        return null;
    }


    /**
     * 顶部背景配置
     */
    public static JSONObject getTopBackground(JSONObject commonData) {
        return getFirstJsonObject(commonData, "s_vertical_homepage_top_background_2024");
    }

    public static boolean isGreySwitchOpen(JSONObject commonData) {
        JSONObject greyJSONObject = getFirstJsonObject(commonData, "s_vertical_homepage_grey_switch");
        if (greyJSONObject != null) {
            // A missing open field reads as false, so grey mode is on only when the config says so
            // explicitly.
            return greyJSONObject.getBooleanValue("open");
        }
        return false;
    }

    /**
     * 获取回流字
     */
    public static String getBackflow(JSONObject commonData) {
        JSONObject jsonObject = getFirstJsonObject(commonData, "s_vertical_homepage_topservice_control");
        if (jsonObject != null) {
            return jsonObject.getString("backflow");
        }
        return null;
    }

    /**
     * 获取是否自动展示
     */
    public static boolean isAutoShowEnabled(JSONObject commonData) {
        JSONObject jsonObject = getFirstJsonObject(commonData, "s_vertical_homepage_topservice_control");
        if (jsonObject != null) {
            // The flag is inverted: auto-show stays on unless disableAutoShow is true, and it is
            // also on when the config entry is absent.
            return !jsonObject.getBooleanValue("disableAutoShow");
        }
        return true;
    }

    /**
     * 猜你喜欢获取是否请求到底
     */
    public static boolean isGuessLoadMoreEnd(JSONObject commonData) {
        JSONObject jsonObject = getFirstJsonObject(commonData, "s_share_guessyoulike_rec_tab_loadmore_isEnd");
        if (jsonObject != null) {
            // The string form is compared, so any value other than "true", or a missing field,
            // counts as not at the end.
            return "true".equals(jsonObject.getString("isBottom"));
        }
        return false;
    }

    /**
     * 猜你喜欢是否横向翻页展示
     */
    public static boolean isHorizonScrollEnabled(JSONObject commonData) {
        if (commonData != null) {
            try {
                JSONObject abJson = getFirstJsonObject(commonData,
                    "s_vertical_homepage_horizon_scroll_ab");
                // When the entry is absent, abJson is null and this call throws; the catch logs it
                // and the method falls through to false.
                return abJson.getBooleanValue("result");
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
        return false;
    }

    /**
     * 获取猜你喜欢模块请求数据model
     */
    public static HomeGuessModel parseGuessModel(JSONObject commonData, long uniqueKey) {
        if (commonData != null) {
            try {
                HomeGuessModel result = new HomeGuessModel();
                JSONArray jsonArray = commonData.getJSONArray("s_share_guessyoulike_rec_tab_guess_common_attr");
                if (jsonArray != null && jsonArray.size() > 0) {
                    // -1 means no selected tab has been seen yet. Only the first tab with selected
                    // == 1 is kept, and when no tab has it, tab 0 is chosen.
                    int selectedIndex = -1;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject tabJson = jsonArray.getJSONObject(i);
                        if (tabJson != null) {
                            HomeMoreDataRequestModel reqModel = new HomeMoreDataRequestModel();
                            // Null entries are skipped, so tabIndex keeps the array position;
                            // after a null entry it can be larger than the model's position in the
                            // lists.
                            reqModel.tabIndex = i;
                            reqModel.setUniqueRequestKey(uniqueKey);
                            reqModel.gulTabId = tabJson.getString("gulTabId");
                            reqModel.algoParams = tabJson.getJSONObject("algoParams");
                            reqModel.isSecondTab = false;
                            // Page 1 replaces the field's initial value of 2.
                            reqModel.setPageNo(1);
                            // The same object goes into both displayModels and requestModels, so
                            // HomeGuessModel.findModelIndex returns -1 for a tab until one of its
                            // slots is replaced. An empty sub-list is added at the same time so
                            // all three lists stay aligned by position.
                            result.displayModels.add(reqModel);
                            result.requestModels.add(reqModel);
                            result.subModelLists.add(new ArrayList<HomeMoreDataRequestModel>());
                            if (selectedIndex == -1) {
                                try {
                                    int tabSelected = tabJson.getIntValue("selected");
                                    if (tabSelected == 1) {
                                        selectedIndex = i;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    result.selectedIndex = selectedIndex == -1 ? 0 : selectedIndex;
                    return result;
                }
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e);
            }
        }
        // Null is returned for null input, a missing or empty tab array, or any parse failure.
        return null;
    }

    /**
     * 解析二级tab数据
     */
    public static List<HomeMoreDataRequestModel> parseSecondTabModels(JSONObject commonData, long uniqueKey) {
        if (commonData == null) {
            return null;
        }
        // This lookup is outside the try, so an exception thrown while reading the key goes
        // straight to the caller.
        JSONArray data = commonData.getJSONArray("s_share_guessyoulike_rec_second_tab_common_attr");
        try {
            List<HomeMoreDataRequestModel> result = new ArrayList<>();
            if (data != null && !data.isEmpty()) {
                for (int j = 0; j < data.size(); j++) {
                    // A null item throws at the next field read; the catch then drops the whole
                    // list and the method returns null rather than a partial list.
                    JSONObject dataItem = data.getJSONObject(j);
                    HomeMoreDataRequestModel homeMoreRequestModel = new HomeMoreDataRequestModel();
                    homeMoreRequestModel.tabIndex = j;
                    homeMoreRequestModel.setUniqueRequestKey(uniqueKey);
                    // Second-level tabs take their id from the "id" field, not from "gulTabId".
                    homeMoreRequestModel.gulTabId = dataItem.getString("id");
                    homeMoreRequestModel.algoParams = dataItem.getJSONObject("algoParams");
                    homeMoreRequestModel.isSecondTab = true;
                    homeMoreRequestModel.setPageNo(1);
                    result.add(homeMoreRequestModel);
                }
                return result;
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
        return null;
    }
    /**
     * Searches the container tree depth-first and returns the first container whose id starts with
     * the given id. For example, id "guess" matches a container "guess_2". The parent is checked
     * first, then each child, and then that child's subtree before the next sibling.
     */
    public static DXContainerModel findContainerById(DXContainerModel parent, String id) {
        // An empty id is rejected here, because every id would match it as a prefix.
        if (parent == null || TextUtils.isEmpty(id)) {
            return null;
        }
        if (!TextUtils.isEmpty(parent.getId()) && parent.getId().startsWith(id)) {
            return parent;
        }
        if (parent.getChildren() != null && !parent.getChildren().isEmpty()) {
            for (DXContainerModel childContainer : parent.getChildren()) {
                if (!TextUtils.isEmpty(childContainer.getId()) && childContainer.getId().startsWith(id)) {
                    return childContainer;
                } else {
                    DXContainerModel retContainer = findContainerById(childContainer, id);
                    if (retContainer != null) {
                        return retContainer;
                    }
                }
            }
        }
        return null;
    }
    /**
     * 获取global fpt
     */
    public static JSONObject getGlobalFpt(JSONObject commonData) {
        if (commonData != null) {
            try {
                // Unlike the config getters, this reads a plain object stored directly under the
                // key, not the first element of an array.
                return commonData.getJSONObject("globalFpt");
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
        return null;
    }

    /**
     * Params the server wants sent back with the next home requests.
     */
    public static JSONObject getRequestExtraParam(JSONObject commonData) {
        if (commonData != null) {
            try {
                return commonData.getJSONObject("requestExtraParam");
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
        return null;
    }

    public static JSONArray getSearchRightSide(JSONObject commonData) {
        if (commonData != null) {
            try {
                // The whole array is returned, not just its first element.
                return commonData.getJSONArray("s_vertical_homepage_search_right_side");
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
        return null;
    }

    public static JSONArray getSearchMemberIcon(JSONObject commonData) {
        if (commonData != null) {
            try {
                return commonData.getJSONArray("s_vertical_homepage_search_member_icon");
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
        return null;
    }

    public static int getRefreshInterval(JSONObject commonData) {
        if (commonData == null) {
            return 60 * 60;
        }
        int result = 0;
        try {
            // A missing field reads as 0, so 0 and a failed read both fall through to the default
            // of 60 * 60 = 3600; any other value, including a negative one, is returned as is.
            result = commonData.getIntValue("refreshInterval");
        } catch (Exception e) {
            // empty
        }
        if (result != 0) {
            return result;
        }
        return 60 * 60;
    }

    /**
     * Returns element 0 of the array stored under key. Returns null when source is null, the array
     * is missing or empty, or element 0 is null; a read failure is logged as a warning and also
     * gives null.
     */
    public static JSONObject getFirstJsonObject(JSONObject source, String key) {
        if (source != null) {
            try {
                JSONArray jsonArray = source.getJSONArray(key);
                if (jsonArray != null && jsonArray.size() > 0) {
                    return jsonArray.getJSONObject(0);
                }
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
        return null;
    }

    public static JSONObject getSearchBar(JSONObject commonData) {
        JSONObject jsonObject = getFirstJsonObject(commonData, "trip_home_titlebar");
        if (jsonObject != null) {
            // The search-bar object sits one level down, inside the first trip_home_titlebar
            // entry.
            return jsonObject.getJSONObject("searchBar");
        }
        return null;
    }

    public static JSONArray getInnerTabList(JSONObject commonData) {
        JSONArray array = null;
        JSONObject firstJsonObj=getFirstJsonObject(commonData, "s_vertical_homepage_inner_tab");
        try {
            if (firstJsonObj!=null){
                array = firstJsonObj.getJSONArray("tabList");
            }
            // 配置无效时使用默认tab
            if (!HomeDataCheckHelper.isKingKongEntryValid(array)) {
                array = JSON.parseArray("[\n"
                        + "            {\n"
                        + "              \"spm\": \"181.9476855.home_tab.ai\",\n"
                        + "              \"corner\": \"https://cdn.example/imgextra/i2/O1CN01X1hAIY1jneAkAY56p_!!6000000004593-2-tps-72-75.png\",\n"
                        + "              \"name\": \"问一问\",\n"
                        + "              \"type\": \"ask\",\n"
                        + "              \"newPageUrl\": \"https://pages.example/app/trip/rx-trip-ai/pages/home?"
                        + "titleBarHidden=2&containerType=h5_dx&needLogin=true&webViewBackgroundColor=ebeef4&showCamera=true&scene=home\"\n"
                        + "            },\n"
                        + "            {\n"
                        + "              \"spm\": \"181.9476855.home_tab.rec\",\n"
                        + "              \"name\": \"推荐\",\n"
                        + "              \"type\": \"recommend\"\n"
                        + "            },\n"
                        + "            {\n"
                        + "              \"spm\": \"181.9476855.home_tab.dest\",\n"
                        + "              \"mddChooseUrl\": \"https://pages.example/app/trip/rx-dest-city-choose/pages/home?"
                        + "titleBarHidden=2&disableNav=YES&_fli_background_transparent=true&_fli_anim_type=none&from=home\",\n"
                        + "              \"repeatSpm\": \"181.9476855.home_tab.dest_choice\",\n"
                        + "              \"name\": \"去旅行\",\n"
                        + "              \"subType\": \"travel\",\n"
                        + "              \"type\": \"mdd\"\n"
                        + "            }\n"
                        + "          ]");
            }
        } catch (Exception e) {
            UniApi.getLogger().w(TAG, e);
        }
        return array;
    }

    public static int getExploreHistoryCount(JSONObject common) {
        // 15 is the default; a stored value of 0, a missing field or a failed read all keep it.
        int count = 15;
        if (common != null) {
            try {
                int ret = common.getIntValue("exploreHistoryCount");
                if (ret != 0) {
                    count = ret;
                }
            } catch (Exception e) {
            }
        }
        return count;
    }

    /**
     * 解析二楼配置
     */
    public static HomeSecondFloorModel parseSecondFloorModel(JSONObject source) {
        JSONObject secondFloorJsonObject = HomeCommonDataUtils.getFirstJsonObject(source, "s_vertical_homepage_second_floor_mhyk");
        if (secondFloorJsonObject != null) {
            // 开关
            JSONObject showSwitchObject = secondFloorJsonObject.getJSONObject("570997");
            if (showSwitchObject == null || showSwitchObject.isEmpty()) {
                return null;
            }
            // 按日期的图片配置
            JSONObject spmIconObject = secondFloorJsonObject.getJSONObject("565806");
            if (spmIconObject == null || spmIconObject.isEmpty()) {
                return null;
            }
            JSONArray dateArray = spmIconObject.getJSONArray("data");
            if (dateArray == null || dateArray.isEmpty()) {
                return null;
            }
            String today = DateFormatter.formatNow(dateFormat);
            UniApi.getLogger().d("HomeSecondFloorController", "今日=" + today);
            HomeSecondFloorModel resultModel = new HomeSecondFloorModel();
            // 过滤出当天的配置
            for (int i = 0, size = dateArray.size(); i < size; i++) {
                JSONObject object = dateArray.getJSONObject(i);
                if (object == null || object.isEmpty()) {
                    continue;
                }
                // 判断日期是否为今日
                if (today.equals(object.getString("date"))) {
                    resultModel.backgroundUrl = object.getString("pic");
                    resultModel.logoUrl = object.getString("logoUrl");
                    resultModel.contentId = object.getString("contentId");
                    break;
                }
            }
            // With no entry for today, or one without a picture, there is nothing to show and null
            // is returned.
            if (TextUtils.isEmpty(resultModel.backgroundUrl)) {
                return null;
            }
            resultModel.spm = secondFloorJsonObject.getString("spm");
            // 开关
            JSONObject data = showSwitchObject.getJSONObject("data");
            if (data == null || data.isEmpty()) {
                return null;
            }
            resultModel.groupId = data.getString("groupId");
            // Missing fields read as 0 and false here, so auto-show stays off unless needAutoShow
            // is set.
            resultModel.groupAutoShowPeriod = data.getLongValue("groupAutoShowPeriod");
            resultModel.needAutoShow = data.getBooleanValue("needAutoShow");
            resultModel.jumpUrl = data.getString("jumpUrl");
            resultModel.autoShowHit = data.getString("autoShowHit");
            resultModel.showHit = data.getString("showHit");
            return resultModel;
        }
        return null;
    }

}
