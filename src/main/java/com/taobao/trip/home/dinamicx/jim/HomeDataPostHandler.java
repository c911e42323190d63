/*
 * Runs three background preloads after a page of home feed data arrives: video preloading for the
 * page's cells, collection of item ids for a detail preload, and serialization of the top-level
 * cells into a map handed to HomePreloadSSRConfigManager. The first two are gated by the page
 * number against configured limits, or by a time throttle kept in the static lastPreloadTime that
 * every call shares. The third is gated only by a config switch. Each preload runs as its own
 * Runnable on GlobalExecutorService, so onHomeDataReady returns before any of them finish, and
 * they may complete in any order. Whenever InstrumentAPI reports a hook id as supported,
 * $surgeonFlag replaces the matching block and the local code for it is skipped.
 */
package com.taobao.trip.home.dinamicx.jim;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.fastview.ssr.HomePreloadSSRConfigManager;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeVideoImageUrlUtils;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;
import com.taobao.trip.multimedia.fliggyplayer.predownload.VideoBean;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDataPostHandler {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Time in milliseconds of the last call that passed the throttle. A value of 0 means none has
     * passed yet, so the first call always sets isMorePn. Because the field is static, the
     * throttle spans all pages and all callers.
     */
    private static long lastPreloadTime;

    public static void onHomeDataReady(final Context context, final DXContainerModel model, HomeMoreDataRequestModel requestModel) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{context, model, requestModel});
            return;
        }
        // requestModel is read without a null check, so callers must pass one. Its page number is
        // compared against the two configured limits below, and both limits default to 2.
        int pn = requestModel.getPageNo();
        int videoMauPn = UniApi.getConfig().getInt("zenvelix_home_page", "videoPreloadPageNo", 2);
        int detailPreloadPn = UniApi.getConfig().getInt("zenvelix_home_page", "gulPreloadPageNo", 2);
        // Set only when this call passes the throttle. It then forces both the video and detail
        // preloads, even for pages beyond their limits.
        boolean isMorePn = false;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            isMorePn = ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[0])).booleanValue();
        } else {
            // Pages arriving within the interval of the last preload are not preloaded again
            int interval = UniApi.getConfig().getInt("zenvelix_home_page", "preload_interval_time", 1500);
            long now = System.currentTimeMillis();
            // Example: with the default 1500 ms interval and a last preload at 10000, a call at
            // 11000 (gap 1000) is logged and skipped. A call at 11600 (gap 1600) passes and moves
            // lastPreloadTime to 11600.
            if (lastPreloadTime == 0 || now - lastPreloadTime >= interval) {
                lastPreloadTime = now;
                isMorePn = true;
            } else {
                UniApi.getLogger().d("HomeDataPostHandler", "短时间内首猜不需要预取");
            }
        }
        // Example: with videoMauPn at 2, pages 1 and 2 always preload videos. Page 3 preloads only
        // when isMorePn is true.
        if (pn <= videoMauPn || isMorePn) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{context, model});
            } else {
                // model and context are captured by the Runnable, so the video beans are built
                // from the top-level children off the calling thread.
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            // Missing or empty children end the task quietly. Any Throwable from
                            // building or preloading is logged and not rethrown.
                            if (model == null || model.getChildren() == null || model.getChildren().isEmpty()) {
                                return;
                            }
                            List<VideoBean> videoBeans = JimHomeVideoImageUrlUtils.buildVideoBeans(model.getChildren());
                            DXVideoViewManager.getInstance().preloadVideos(context, videoBeans, null);
                        } catch (Throwable e) {
                            UniApi.getLogger().e("HomeDataPostHandler", e);
                        }
                    }
                });
            }
        } else {
            UniApi.getLogger().d("HomeDataPostHandler", "skip handlerLoadMoreVideos");
        }
        if (pn <= detailPreloadPn || isMorePn) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{context, model});
            } else {
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            // Requires the vacation_detail enable_preload_multi switch, which
                            // defaults to false; with it off, nothing is collected.
                            if (!UniApi.getConfig().getBoolean("vacation_detail", "enable_preload_multi", false) || model == null || model.getChildren() == null) {
                                return;
                            }
                            JSONArray items = new JSONArray();
                            // A cell without children contributes its own fields.id. A cell with
                            // children contributes only its children's ids, so a section cell and
                            // its items are never both added. Blank or missing ids are skipped,
                            // and duplicates are kept.
                            for (DXContainerModel singleCellModel : model.getChildren()) {
                                if (singleCellModel != null) {
                                    if (singleCellModel.getChildren() == null || singleCellModel.getChildren().size() <= 0) {
                                        JSONObject cellData = singleCellModel.getData();
                                        if (cellData != null && cellData.getJSONObject("fields") != null && !TextUtils.isEmpty(cellData.getJSONObject("fields").getString("id"))) {
                                            JSONObject paramsItem = new JSONObject();
                                            paramsItem.put("itemId", cellData.getJSONObject("fields").getString("id"));
                                            items.add(paramsItem);
                                        }
                                    } else {
                                        // Child models are not null-checked here. A null child
                                        // throws, and the outer catch logs it, which ends the
                                        // whole collection.
                                        for (DXContainerModel itemDataModel : singleCellModel.getChildren()) {
                                            JSONObject cellData2 = itemDataModel.getData();
                                            if (cellData2 != null && cellData2.getJSONObject("fields") != null && !TextUtils.isEmpty(cellData2.getJSONObject("fields").getString("id"))) {
                                                JSONObject paramsItem2 = new JSONObject();
                                                paramsItem2.put("itemId", cellData2.getJSONObject("fields").getString("id"));
                                                items.add(paramsItem2);
                                            }
                                        }
                                    }
                                }
                            }
                            if (!items.isEmpty()) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("items", items);
                            }
                        } catch (Throwable e) {
                            UniApi.getLogger().e("HomeDataPostHandler", e);
                        }
                    }
                });
            }
        } else {
            UniApi.getLogger().d("HomeDataPostHandler", "skip handleDetailPreData");
        }
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{model});
        } else if (UniApi.getConfig().getBoolean("zenvelix_home_page", "202505_preload_poi_collect_enable", true)) {
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        // model is not null-checked here. A null model throws inside the try and
                        // is only logged.
                        List<DXContainerModel> children = model.getChildren();
                        if (children == null || children.isEmpty()) {
                            return;
                        }
                        // Maps each cell id to that cell's data as a JSON string. A repeated id
                        // keeps the data of the last cell with that id.
                        HashMap<String, String> poiCellMap = new HashMap<>();
                        for (DXContainerModel cellModel : children) {
                            try {
                                String cellId = cellModel.getId();
                                JSONObject cellData = cellModel.getData();
                                if (!TextUtils.isEmpty(cellId) && cellData != null) {
                                    poiCellMap.put(cellId, JSON.toJSONString(cellData));
                                }
                            } catch (Exception e) {
                                // a cell that fails to serialize is skipped
                            }
                        }
                        if (poiCellMap.isEmpty()) {
                            return;
                        }
                        // The map holds only top-level cells, never nested children, and it is
                        // passed with false as the second argument.
                        HomePreloadSSRConfigManager.getInstance().triggerPreload(poiCellMap, false);
                    } catch (Throwable e) {
                        UniApi.getLogger().e("HomeDataPostHandler", e);
                    }
                }
            });
        }
    }
}
