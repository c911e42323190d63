/*
 * Handles a DinamicX exposure event whose arguments arrive by position: index 0 is an spm used for
 * view tagging and exposure tracking, index 2 holds optional tracking params, index 3 an optional
 * fatigue report, and index 4 an optional action name. For the places action it looks up a
 * container model by ID and caches data under keys of its "fields" object. It then chains two
 * requests, explore places and then traffic for each child method, and each result is written back
 * into the model before the container is refreshed. Guess-items exposures are finally queued in a
 * tracking cache.
 */
package com.taobao.trip.home.dinamicx.jim.event;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.databoard.utils.DataBoardUtil;
import com.taobao.tao.util.DataBoardConfig;
import com.taobao.trip.home.dinamicx.jim.net.BatchReportFatigueNet;
import com.taobao.trip.home.innertab.destination.network.biz.DestExplorePlacesNet;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.utils.HomeTrackingCacheManager;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeExposureHandler extends DXAbsEventHandler {
    /**
     * Held weakly so pending network callbacks do not keep the engine alive; each read of it
     * checks for null and stops when it has been cleared.
     */
    private WeakReference<DXContainerEngine> engineRef;

    public HomeExposureHandler(@Nullable DXContainerEngine engine) {
        engineRef = new WeakReference<>(engine);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objArray, DXRuntimeContext dxRuntimeContext) {
        View view = dxRuntimeContext.getNativeView();
        String logTag = "HomeExposureHandler";
        int objArrayLength = objArray.length;
        // String.valueOf turns a null element into the text "null", which is not empty, so this
        // check only stops an empty string; objArray[1] is read below without a length check.
        String param0 = String.valueOf(objArray[0]);
        if (TextUtils.isEmpty(param0)) {
            return;
        }

        // The spm tag is set before the param1 check, so the view is tagged even when every later
        // step is skipped.
        if(DataBoardConfig.isDataBoardActive()) {
            DataBoardUtil.setSpmTag(view, param0);
        }

        // param1 only gates the rest: an empty value stops all tracking and requests below, but
        // its content is never used.
        String param1 = String.valueOf(objArray[1]);
        if (TextUtils.isEmpty(param1)) {
            return;
        }

        JSONObject trackParams = null;
        // A missing or non-JSONObject third element leaves trackParams null for the exposure call.
        if (objArrayLength > 2 && objArray[2] instanceof JSONObject) {
            trackParams = (JSONObject) objArray[2];
        }

        HomeTrackHelper.trackExposure(param0, view, trackParams);

        if (objArrayLength > 3) {
            String batchReportFatigueParam = String.valueOf(objArray[3]);
            if (!TextUtils.isEmpty(batchReportFatigueParam)) {
                // Failures from the fatigue report are logged so they do not stop the action
                // handling below.
                try {
                    BatchReportFatigueNet.reportBatchFatigue(batchReportFatigueParam);
                } catch (Exception e) {
                    UniApi.getLogger().e(logTag, e);
                }
            }
        }

        if (objArrayLength > 4) {
            try {
                // A null fifth element becomes an empty action, which falls to the default case.
                String param4 = objArray[4] != null ? String.valueOf(objArray[4]) : "";
                switch (param4) {
                    default:
                        break;
                    case "dest_explore_places_request":
                        DXContainerEngine engine = engineRef.get();
                        if(engine == null) {
                            // Returning here ends handleEvent entirely, so the guess-items step at
                            // the end is skipped as well.
                            return;
                        }

                        // Positional defaults: param6 falls back to "3", param7 to param6, param8
                        // to "1" and param9 to param8; with only param5 given, both keys below
                        // become "3_1".
                        String param5 = objArray.length > 5 && objArray[5] != null ? String.valueOf(objArray[5]) : "";
                        String param6 = objArray.length > 6 && objArray[6] != null ? String.valueOf(objArray[6]) : "3";
                        String param7 = objArray.length > 7 && objArray[7] != null ? String.valueOf(objArray[7]) : param6;
                        String param8 = objArray.length > 8 && objArray[8] != null ? String.valueOf(objArray[8]) : "1";
                        String param9 = objArray.length > 9 && objArray[9] != null ? String.valueOf(objArray[9]) : param8;

                        DXContainerModel model = engine.getDXCModelByID(param5);
                        // First step: if fields lacks the param6_param8 key, the model's current
                        // fields object is stored under it, the container refreshed and traffic
                        // requested for its child list, and handling ends there.
                        String storageKey = param6 + "_" + param8;
                        if(!hasField(model, storageKey)) {
                            JSONObject fields = getFields(model);
                            if(fields != null) {
                                storeField(model, storageKey, fields);
                                updateContainer(engine, model);
                                requestChildTraffic(model, param7, storageKey, fields);
                                return;
                            }
                        }

                        // Second step keys by param7 and param9, using "1" when param9 is empty;
                        // an existing entry, such as the placeholder stored below, prevents a
                        // repeat request.
                        storageKey = param7 + "_" + (!TextUtils.isEmpty(param9) ? param9 : "1");
                        if(hasField(model, storageKey)) {
                            UniApi.getLogger().d(logTag, "contains storageKey: " + storageKey);
                            return;
                        }

                        // Placeholder entries shown until the places response arrives
                        JSONObject ph = new JSONObject();
                        // Eight empty child entries are stored and rendered at once, so a second
                        // event with the same key returns early while the request is pending.
                        JSONArray cpml = new JSONArray();
                        for (int i = 0; i < 8; i++) {
                            cpml.add(new JSONObject());
                        }
                        ph.put("childPlayMethodList", cpml);
                        storeField(model, storageKey, ph);
                        updateContainer(engine, model);

                        // Copies for the anonymous callback; storageKey is reassigned above, so it
                        // is not effectively final and cannot be captured directly.
                        String finalStorageKey = storageKey;
                        String finalModelID = param5;
                        String finalParam7 = param7;
                        DestExplorePlacesNet.queryExplorePlaces(param7, param9, new FusionCallBack() {
                            @Override
                            public void onFailed(FusionMessage fusionMessage) {
                                UniApi.getLogger().e(logTag, "requestExplorePlaces onFailed: " + fusionMessage);
                            }

                            @Override
                            public void onFinish(FusionMessage fusionMessage) {
                                // The model is looked up again by ID when the response arrives
                                // instead of reusing the earlier reference.
                                DXContainerEngine engine = engineRef.get();
                                if(engine != null) {
                                    Object responseInfo = fusionMessage.getResponseData();
                                    if (responseInfo instanceof JSONObject) {
                                        JSONObject responseData = (JSONObject) responseInfo;
                                        UniApi.getLogger().d(logTag, "requestExplorePlaces onFinish storageKey: " + finalStorageKey);
                                        DXContainerModel model = engine.getDXCModelByID(finalModelID);
                                        JSONObject data = null;
                                        try {
                                            // Only the response's "data" object replaces the
                                            // placeholder; if it is missing or unreadable, the
                                            // placeholder stays.
                                            data = responseData.getJSONObject("data");
                                        } catch (Exception e) {
                                            UniApi.getLogger().e(logTag, e);
                                        }
                                        if(data != null) {
                                            storeField(model, finalStorageKey, data);
                                            updateContainer(engine, model);
                                            requestChildTraffic(model, finalParam7, finalStorageKey, data);
                                        }
                                    }
                                }
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                UniApi.getLogger().e(logTag, e);
            }
        }

        try {
            // Only exposures whose spm starts with this prefix are queued below.
            if (!param0.startsWith("181.9476855.guess_items.")) {
                return;
            }

            JSONObject data = dxRuntimeContext.getData();
            if (data != null && !data.isEmpty()) {
                JSONObject fields = data.getJSONObject("fields");
                if (fields == null || fields.isEmpty()) {
                    return;
                }

                String dataId = fields.getString("id");
                String dataType = fields.getString("dataType");

                UniApi.getLogger().d(logTag, "zenvelixBindEvent: spm: " + param0 + ", args: " + dataId + dataType);

                if (TextUtils.isEmpty(dataId) || TextUtils.isEmpty(dataType)) {
                    UniApi.getLogger().d(logTag, "zenvelixBindEvent: dataID 或 dataType 为空");
                    return;
                }

                // The queued value joins id and dataType with "|"; id "12" and type "item" give
                // "12|item".
                String reportData = dataId + "|" + dataType;

                JSONObject itemData = new JSONObject();
                itemData.put("reportData", reportData);

                HomeTrackingCacheManager.getInstance().addTrackItem(itemData, param0);
            }
        } catch (Exception e) {
            UniApi.getLogger().e(logTag, e);
        }
    }

    /**
     * Collects the non-empty methodId of each childPlayMethodList entry in data and requests their
     * traffic for sceneType. On success it puts each match under that entry's "trafficInfo" and
     * then stores data again under storageKey. When no ids are found, no request is made.
     */
    private void requestChildTraffic(DXContainerModel model, String sceneType, String storageKey, JSONObject data) {
        if(data == null) {
            return;
        }
        String logTag = "HomeExposureHandler";
        JSONArray cpml = null;
        try {
            cpml = data.getJSONArray("childPlayMethodList");
        } catch (Exception e) {
            UniApi.getLogger().e(logTag, e);
        }
        if(cpml == null) {
            return;
        }
        ArrayList<String> methodIds = new ArrayList<>();
        for (int i = 0; i < cpml.size(); i++) {
            try {
                JSONObject item = cpml.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                String methodId = item.getString("methodId");
                if (TextUtils.isEmpty(methodId)) {
                    continue;
                }
                methodIds.add(methodId);
            } catch (Exception e) {
                UniApi.getLogger().e(logTag, e);
            }
        }

        if(methodIds.isEmpty()) {
            return;
        }

        DestExplorePlacesNet.queryTraffic(sceneType, methodIds, new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage fusionMessage) {
                UniApi.getLogger().e(logTag, "requestTraffic onFailed: " + fusionMessage);
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                DXContainerEngine engine = engineRef.get();
                if(engine == null) {
                    return;
                }

                Object responseData = fusionMessage.getResponseData();
                if(!(responseData instanceof JSONObject)) {
                    return;
                }
                JSONObject response = (JSONObject) responseData;

                JSONObject trafficData = null;
                try {
                    trafficData = response.getJSONObject("data");
                } catch (Exception e) {
                    UniApi.getLogger().e(logTag, e);
                }
                if(trafficData == null) {
                    return;
                }

                // The list is read again from the captured data object, so trafficInfo lands in
                // the same entries whose ids were sent.
                JSONArray cpml = null;
                try {
                    cpml = data.getJSONArray("childPlayMethodList");
                } catch (Exception e) {
                    UniApi.getLogger().e(logTag, e);
                }
                if(cpml == null) {
                    return;
                }

                boolean hasNewField = false;
                for(int i = 0; i < cpml.size(); i++) {
                    try {
                        JSONObject item = cpml.getJSONObject(i);
                        if (item == null) {
                            continue;
                        }

                        String methodId = item.getString("methodId");
                        if(TextUtils.isEmpty(methodId)) {
                            continue;
                        }

                        // Traffic data is keyed by methodId; entries without a match are left
                        // unchanged.
                        JSONObject fields = trafficData.getJSONObject(methodId);
                        if (fields != null) {
                            item.put("trafficInfo", fields);
                            hasNewField = true;
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e(logTag, e);
                    }
                }

                // Storing and refreshing happen only when at least one entry gained trafficInfo.
                if (hasNewField) {
                    storeField(model, storageKey, data);
                    updateContainer(engine, model);
                }
            }
        });
    }

    /**
     * Posts the update to the content view's queue, so engine.update runs on the thread that owns
     * the view whichever thread calls this.
     */
    private void updateContainer(DXContainerEngine engine, DXContainerModel model) {
        engine.getContentView().post(new Runnable() {
            @Override
            public void run() {
                engine.update(model);
            }
        });
    }

    /**
     * Returns the model data's "fields" object, or null when the model, its data or fields are
     * missing or reading them throws.
     */
    private static JSONObject getFields(DXContainerModel model) {
        if(model == null) {
            return null;
        }
        JSONObject data = model.getData();
        if (data == null) {
            return null;
        }
        try {
            JSONObject fields = data.getJSONObject("fields");
            if (fields == null) {
                return null;
            }
            return fields;
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeExposureHandler", e);
        }
        return null;
    }

    /**
     * True only when the model data has a "fields" object that contains key; a null model or data,
     * an empty key and any read error all give false.
     */
    private static boolean hasField(DXContainerModel model, String key) {
        if(model == null) {
            return false;
        }
        JSONObject data = model.getData();
        if (data == null) {
            return false;
        }
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            JSONObject fields = data.getJSONObject("fields");
            if (fields == null) {
                return false;
            }
            return fields.containsKey(key);
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeExposureHandler", e);
        }
        return false;
    }

    /**
     * Puts value under key in the model's "fields" object and does nothing for a null model, data
     * or value or an empty key. A missing fields object is not created; the resulting error is
     * logged.
     */
    private static void storeField(DXContainerModel model, String key, JSONObject value) {
        if(model == null) {
            return;
        }
        JSONObject data = model.getData();
        if (data == null) {
            return;
        }
        if(TextUtils.isEmpty(key)) {
            return;
        }
        if(value == null) {
            return;
        }
        try {
            data.getJSONObject("fields").put(key, value);
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeExposureHandler", e);
        }
    }
}
