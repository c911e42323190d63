/*
 * Reads a destination page's container model tree and its JSON payload to pull out what the page
 * needs: a component found by id, the top background and global fields, the paging models for the
 * first-level and second-level guess-you-like tabs, and whether the list has ended. findModelById
 * is the depth-first search that buildGuessModel relies on. buildSecondGuessList and isListEnd
 * look only at the page's direct children. Each reader handles a missing node or field by
 * returning null or a default flag, and logs parse exceptions instead of throwing them.
 */
package com.taobao.trip.home.innertab.destination.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.model.HomeGuessModel;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class DestCommonDataUtils {

    /**
     * Depth-first, case-insensitive search: the node itself is checked first, then each child is
     * checked and its subtree searched before the next sibling, and the first match wins. For root
     * → A → B and root → C, with both B and C having id "x", searching "X" returns B. A null model
     * or an empty id gives null.
     */
    public static DXContainerModel findModelById(DXContainerModel targetModel, String targetId) {
        if (targetModel == null || TextUtils.isEmpty(targetId)) {
            return null;
        }
        if (targetId.equalsIgnoreCase(targetModel.getId())) {
            return targetModel;
        }
        if (targetModel.getChildren() != null && !targetModel.getChildren().isEmpty()) {
            for (DXContainerModel model : targetModel.getChildren()) {
                if (targetId.equalsIgnoreCase(model.getId())) {
                    return model;
                }
                DXContainerModel recurModel = findModelById(model, targetId);
                if (recurModel != null) {
                    return recurModel;
                }
            }
        }
        return null;
    }

    public static JSONObject getTopBackgroundData(JSONObject pageJsonObject) {
        // Delegates to the shared helper with the key of the top background component.
        return HomeCommonDataUtils.getFirstJsonObject(pageJsonObject, "s_vertical_tripmdd_top_background_2024");
    }

    /**
     * Returns the page's globalFpt object, or null when the page is null, has no such key, or the
     * value cannot be read as an object; that last case is logged as a warning.
     */
    public static JSONObject getGlobalFpt(JSONObject pageJsonObject) {
        JSONObject globalFpt = null;
        if (pageJsonObject != null) {
            try {
                globalFpt = pageJsonObject.getJSONObject("globalFpt");
            } catch (Exception e) {
                UniApi.getLogger().w("home_common_data", e);
            }
        }
        return globalFpt;
    }

    /**
     * 获取第一个猜你喜欢
     */
    public static HomeGuessModel buildGuessModel(DXContainerModel pageModel, long uniqueRequestKey) {
        DXContainerModel guessModel = null;
        JSONObject guessData = null;
        if (pageModel != null && pageModel.getChildren() != null) {
            // Searches the whole tree, not only the direct children, for the first-level guess
            // component.
            guessModel = findModelById(pageModel, "s_share_guessyoulike_home_mdd_tab_gul_tab_2024");
            if (guessModel != null) {
                guessData = guessModel.getData();
            }
        }
        // 第一个猜你喜欢数据
        if (guessData == null) {
            return null;
        } else {
            JSONObject fields = guessData.getJSONObject("fields");
            if (fields != null) {
                try {
                    HomeGuessModel homeGuessModel = new HomeGuessModel();
                    int selectedIndex = -1;
                    JSONArray cards = fields.getJSONArray("items");
                    if (cards != null && !cards.isEmpty()) {
                        // tabIndex is the position in items, so a skipped null entry makes
                        // tabIndex differ from the position in the model lists: for items [a,
                        // null, c], c gets tabIndex 2 but list index 1.
                        for (int i = 0; i < cards.size(); i++) {
                            JSONObject item = cards.getJSONObject(i);
                            if (item != null) {
                                HomeMoreDataRequestModel homeMoreDataRequestModel = new HomeMoreDataRequestModel();
                                homeMoreDataRequestModel.tabIndex = i;
                                homeMoreDataRequestModel.setUniqueRequestKey(uniqueRequestKey);
                                homeMoreDataRequestModel.gulTabId = item.getString("id");
                                homeMoreDataRequestModel.algoParams = item.getJSONObject("algoParams");
                                homeMoreDataRequestModel.isSecondTab = false;
                                homeMoreDataRequestModel.setPageNo(1);
                                // The same request model goes into both requestModels and
                                // displayModels, and an empty list is added to subModelLists, so
                                // the three lists keep the same length and index.
                                homeGuessModel.requestModels.add(homeMoreDataRequestModel);
                                homeGuessModel.displayModels.add(homeMoreDataRequestModel);
                                homeGuessModel.subModelLists.add(new ArrayList<>());
                                // Only the first item whose selected value is 1 is taken; an
                                // unreadable selected value counts as not selected.
                                if (selectedIndex == -1) {
                                    try {
                                        if (item.getIntValue("selected") == 1) {
                                            selectedIndex = i;
                                        }
                                    } catch (Exception ex) {
                                        // 选中字段解析失败时忽略
                                    }
                                }
                            }
                        }
                        // With no selected item the first tab is chosen; e.g. no flags gives 0,
                        // and flags on items 1 and 2 give 1.
                        homeGuessModel.selectedIndex = selectedIndex == -1 ? 0 : selectedIndex;
                        return homeGuessModel;
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("DestCommonDataUtils", e);
                }
            }
        }
        // Reached when fields or items is missing or empty, or when building threw.
        return null;
    }

    /**
     * 获取二级猜你喜欢
     */
    public static List<HomeMoreDataRequestModel> buildSecondGuessList(DXContainerModel pageModel, long uniqueRequestKey) {
        DXContainerModel secondGuessModel = null;
        JSONObject guessData = null;
        if (pageModel != null && pageModel.getChildren() != null) {
            // Only direct children are scanned, and the loop does not stop at a match, so the last
            // child whose id starts with the prefix supplies the data.
            for (int i = 0; i < pageModel.getChildren().size(); i++) {
                secondGuessModel = pageModel.getChildren().get(i);
                if (secondGuessModel != null && !TextUtils.isEmpty(secondGuessModel.getId()) &&
                        secondGuessModel.getId().startsWith("s_share_guessyoulike_home_mdd_tab_second_gul_tab")) {
                    guessData = secondGuessModel.getData();
                }
            }
        }
        // 二级猜你喜欢数据
        if (guessData == null) {
            return null;
        } else {
            JSONObject fields = guessData.getJSONObject("fields");
            if (fields != null) {
                try {
                    List<HomeMoreDataRequestModel> result = new ArrayList<>();
                    // Second-level tabs are read from the data array rather than items; each entry
                    // becomes a model with isSecondTab true and tabIndex equal to its array
                    // position.
                    JSONArray cards = fields.getJSONArray("data");
                    if (cards != null && !cards.isEmpty()) {
                        for (int i = 0; i < cards.size(); i++) {
                            JSONObject item = cards.getJSONObject(i);
                            HomeMoreDataRequestModel homeMoreDataRequestModel = new HomeMoreDataRequestModel();
                            homeMoreDataRequestModel.tabIndex = i;
                            homeMoreDataRequestModel.setUniqueRequestKey(uniqueRequestKey);
                            homeMoreDataRequestModel.gulTabId = item.getString("id");
                            homeMoreDataRequestModel.algoParams = item.getJSONObject("algoParams");
                            homeMoreDataRequestModel.isSecondTab = true;
                            homeMoreDataRequestModel.setPageNo(1);
                            result.add(homeMoreDataRequestModel);
                        }
                        return result;
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("DestCommonDataUtils", e);
                }
            }
        }
        // Null when the component, its fields or the data array is missing or empty, or when
        // building threw.
        return null;
    }

    /**
     * Decides from the page's last direct child: the isEnd flag in its fields is returned, and
     * getBooleanValue gives false when the flag is absent.
     */
    public static boolean isListEnd(DXContainerModel pageModel) {
        DXContainerModel guessModel = null;
        JSONObject tabData = null;
        if (pageModel != null && pageModel.getChildren() != null && !pageModel.getChildren().isEmpty()) {
            guessModel = pageModel.getChildren().get(pageModel.getChildren().size() - 1);
            if (guessModel != null) {
                tabData = guessModel.getData();
            }
        } else {
            // A null or childless page has nothing more to load, so it counts as ended.
            return true;
        }
        if (tabData != null) {
            try {
                JSONObject fields = tabData.getJSONObject("fields");
                if (fields != null) {
                    return fields.getBooleanValue("isEnd");
                }
            } catch (Exception e) {
                UniApi.getLogger().e("DestCommonDataUtils", e);
            }
        }
        // A last child without data or fields, or with unreadable fields, is treated as not ended.
        return false;
    }
}
