package com.taobao.trip.destination.ui.dynamicx;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;

/**
 * Swaps the data of one module of a page drawn by a DXContainerEngine for the module data that a
 * later request brings (the nearby, calendar and hot-POI tabs of the destination pages).
 */
public class ReplaceDataManager {

    /** Gets the module data that was put on the page. */
    public interface IReplaceResult {
        void onReplaced(JSONObject data);
    }

    private final DXContainerEngine engine;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReplaceDataManager(DXContainerEngine engine) {
        this.engine = engine;
    }

    /**
     * Finds the new data of moduleId under detailKey (at the top of response or in its "data"
     * object) and puts it on that module. isResident marks data the caller keeps to show again
     * later; result, when given, gets the data that was put on the page. Presenters call this from
     * their network threads, so the page is changed on the main thread.
     */
    public void replaceData(final String moduleId, String detailKey, JSONObject response, boolean isResident,
                            final IReplaceResult result) {
        if (response == null) {
            return;
        }
        JSONObject detail = response.getJSONObject(detailKey);
        JSONObject data = response.getJSONObject("data");
        if (detail == null && data != null) {
            detail = data.getJSONObject(detailKey);
        }
        if (detail == null) {
            return;
        }
        final JSONObject moduleData = detail;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DXContainerModel model = engine != null ? engine.getDXCModelByID(moduleId) : null;
                if (model == null) {
                    return;
                }
                model.setData(moduleData);
                engine.update(model);
                if (result != null) {
                    result.onReplaced(moduleData);
                }
            }
        });
    }
}
