/*
 * Refreshes selected container models from a data request. It first keeps only the configured IDs
 * that exist in the engine passed to refresh, then requests data for pageName. For each kept ID,
 * it takes the same-key object from the response's common section and replaces the model's data
 * when the ids match. Models with a position in the main engine are updated one by one. Models
 * without one trigger a single refresh of the optional inner engine after the loop.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.refresh.IBackHomeRefresh;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

/**
 * 按 pageName 请求数据,刷新指定 ID 的容器模型
 */
public class CommonRefresher implements IBackHomeRefresh {

    private final String pageName;

    /**
     * Entries are read as strings, and blank ones are skipped.
     */
    private final JSONArray dataIds;

    /**
     * When this is null, models outside the main engine get new data but are never re-rendered.
     */
    @Nullable
    private final DXContainerEngine containerEngine;

    public CommonRefresher(String pageName, JSONArray ids, @Nullable DXContainerEngine engine) {
        this.pageName = pageName;
        this.dataIds = ids;
        this.containerEngine = engine;
    }

    @Override
    public void refresh(Context context, DXContainerEngine engine, String key) {
        // pageName is checked here at refresh time, not at construction.
        if (TextUtils.isEmpty(this.pageName)) {
            UniApi.getLogger().e("CommonRefresher", "pageName is empty");
            return;
        }
        final ArrayList<String> validIds = new ArrayList<>();
        try {
            // An exception partway through keeps the IDs already collected; if none were
            // collected, no request is made.
            for (int i = 0; i < dataIds.size(); i++) {
                String id = dataIds.getString(i);
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                DXContainerModel model = engine.getDXCModelByID(id);
                if (model == null) {
                    UniApi.getLogger().e("CommonRefresher", "dxcModelByID id: " + id + " is null");
                } else {
                    validIds.add(id);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("CommonRefresher", e.getMessage());
        }
        // Skips the network request entirely when no configured ID exists in the engine.
        if (validIds.isEmpty()) {
            return;
        }

        JSONObject extals = new JSONObject();
        extals.put("pageName", this.pageName);
        // Only pageName is sent, as request code 8 with the event-chain trigger, and one response
        // covers all IDs.
        HomeDataCenter.request(8, TriggerType.EVENTCHAIN_REFRESH, context, extals, new HomeDataCenterCallBack() {
            @Override
            public void onFinish(Object data) {
                // homeData is dereferenced without a null check, so null data throws inside the
                // callback.
                JimHomePageModel homeData = (JimHomePageModel) data;
                if (homeData.common != null) {
                    boolean hasSectionRefresh = false;
                    for (String id : validIds) {
                        // Looked up again because the model may have been removed while the
                        // request was in flight.
                        DXContainerModel model = engine.getDXCModelByID(id);
                        if (model == null) {
                            UniApi.getLogger().e("CommonRefresher", "afterRequestModel id: " + id + " is null");
                            continue;
                        }
                        try {
                            JSONObject cloneData = homeData.common.getJSONObject(id);
                            // Data is replaced only when the response object has the same id;
                            // otherwise the model is left untouched.
                            if (isSameData(model.getData(), cloneData)) {
                                model.setData(cloneData);
                                // A position of -1 means the model is not directly in the main
                                // engine's list, so it waits for the single inner refresh instead
                                // of a per-model update.
                                int index = engine.getPositionByModelId(id);
                                if(index == -1){
                                    hasSectionRefresh = true;
                                }else {
                                    boolean success = engine.update(model);
                                    UniApi.getLogger().d("CommonRefresher", "update main: " + id +", success: " + success);
                                }
                            }
                        } catch (Exception e) {
                            UniApi.getLogger().e("CommonRefresher", e.getMessage());
                        }
                    }
                    // 有不在主容器中的模型数据更新时,刷新内部容器
                    try{
                        if(hasSectionRefresh && containerEngine != null){
                            containerEngine.refresh();
                            UniApi.getLogger().d("CommonRefresher", "update inner, refresh()");
                        }
                    }catch (Exception e){
                        UniApi.getLogger().e("CommonRefresher", e.getMessage());
                    }

                } else {
                    UniApi.getLogger().e("CommonRefresher", "data.common is null");
                }
            }

            @Override
            public void onFailed(int code, String reason) {
                // Failures are only logged, and the models keep their current data.
                UniApi.getLogger().e("CommonRefresher", "onFailed: " + code + " " + reason);
            }
        });

    }
    /**
     * True only when both objects exist, origin has an id, target has a "fields" entry, and the id
     * strings are equal; for example, origin {"id":"a"} against target {"id":"a"} without fields
     * gives false.
     */
    static boolean isSameData(JSONObject origin, JSONObject target) {
        boolean isSame = false;
        if (origin == null || target == null) {
            return false;
        }
        if (origin.getString("id") == null || target.get("fields") == null) {
            return false;
        }
        if (origin.getString("id").equals(target.getString("id"))) {
            //当且仅当id相同，才认为是同一份数据
            isSame = true;
        }
        return isSame;
    }
}
