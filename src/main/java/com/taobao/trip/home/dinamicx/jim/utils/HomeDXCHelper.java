/*
 * Reaches non-public methods of the DX container engine by reflection to do two jobs: fetch the
 * load-more controller, and push new field values into one model with a minimal redraw. Both paths
 * call getSingleCManager on the engine's main manager, then call a method on the single
 * RecyclerView manager it returns. updateModelData posts its work to the main thread. It updates
 * the model in the main engine when that engine has a position for it, and otherwise tries an
 * in-place item redraw in the second engine before falling back to a full refresh.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerMainManager;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.DXContainerSingleRVManager;
import com.taobao.android.dxcontainer.adapter.DXContainerBaseAdapter;
import com.taobao.android.dxcontainer.loadmore.IDXContainerLoadMoreController;
import com.taobao.android.dxcontainer.render.DXContainerViewTypeGenerator;

import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Method;

public class HomeDXCHelper {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    private static transient ISurgeon $surgeonFlag;

    private HomeDXCHelper() {

    }

    private static class SingletonHolder {
        private static final HomeDXCHelper instance = new HomeDXCHelper();
    }

    public static HomeDXCHelper getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HomeDXCHelper) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    /**
     * Follows the chain engine → main manager → getSingleCManager → getAdapter → getLoadMoreState.
     * A null step gives null, and a reflection error is logged and also gives null.
     */
    public IDXContainerLoadMoreController getLoadMoreController(DXContainerEngine engine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (IDXContainerLoadMoreController) surgeon.surgeon$dispatch("2", new Object[]{this, engine});
        }
        IDXContainerLoadMoreController feature = null;
        if (engine == null) {
            return feature;
        }
        DXContainerMainManager mainManager = engine.getMainManager();
        try {
            Method method = mainManager.getClass().getDeclaredMethod("getSingleCManager");
            method.setAccessible(true);
            DXContainerSingleRVManager singleRVManager = (DXContainerSingleRVManager) method.invoke(mainManager);
            if (singleRVManager != null) {
                method = singleRVManager.getClass().getDeclaredMethod("getAdapter");
                method.setAccessible(true);
                DXContainerBaseAdapter baseAdapter = (DXContainerBaseAdapter) method.invoke(singleRVManager);
                if (baseAdapter != null) {
                    feature = baseAdapter.getLoadMoreState();
                }
            }
        } catch (Exception e) {
            UniApi.c().e("HomeDXCHelper", e);
        }
        return feature;
    }

    public void updateModelData(final DXContainerEngine dxcEngineMain, final DXContainerEngine dxcEngineRefresh, String modelID, JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, dxcEngineMain, dxcEngineRefresh, modelID, fields});
            return;
        }
        if (dxcEngineMain == null) {
            return;
        }
        final String modelId = modelID;
        final JSONObject fieldsJson = fields;
        // All model and view work runs later on the main looper, so this method returns before the
        // update happens and reports no result.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                DXContainerModel model = dxcEngineMain.getDXCModelByID(modelId);
                if (null == model || null == model.getData()) {
                    UniApi.c().e("HomeDXCHelper", "afterRequestModel id: " + modelId + " is null");
                    return;
                }

                boolean refreshRequired = false;
                try {
                    JSONObject modelFields = model.getFields();
                    JSONObject dataJson = model.getData();
                    // When the model has no fields, a new object is put under "fields" in its data
                    // so that the merged values end up there.
                    if (null == modelFields) {
                        modelFields = new JSONObject();
                        dataJson.put("fields", modelFields);
                    }
                    // New values overwrite existing keys of the same name; keys absent from
                    // fieldsJson are kept.
                    modelFields.putAll(fieldsJson);
                    // The data is round-tripped through a JSON string, so setData receives a new
                    // object rather than the one just edited in place.
                    model.setData(JSON.parseObject(dataJson.toJSONString()));

                    // Position -1 means the main engine has no position for this model, so the
                    // change is applied through the refresh engine instead.
                    if (dxcEngineMain.getPositionByModelId(modelId) != -1) {
                        boolean success = dxcEngineMain.update(model);
                        UniApi.c().d("HomeDXCHelper", "update main: " + modelId + ", success: " + success);
                    } else {
                        refreshRequired = true;
                    }
                } catch (Exception e) {
                    UniApi.c().e("HomeDXCHelper", e.getMessage());
                }

                // Only a model with no position in the main engine goes further. An exception
                // while merging also stops here, with nothing more done.
                if (!refreshRequired) {
                    return;
                }


                try {

                    if (null != dxcEngineRefresh) {
                        // An in-place redraw of the single item is tried first; refresh() rebuilds
                        // the second engine only when that returns false.
                        if (updateItemInPlace(HomeDXCHelper.this, dxcEngineRefresh, model)) {
                            return;
                        }
                        dxcEngineRefresh.refresh();
                    }
                } catch (Exception e) {
                    UniApi.c().e("HomeDXCHelper", e.getMessage());
                }
            }
        });
    }


    /**
     * Redraws only the item holding model: the view type generator gives its position, the model
     * is marked dirty, and notifyItemRangeChange(position, 1) rebinds that one row. Returns true
     * when the single manager was found, and false when it was null or any step threw.
     */
    static boolean updateItemInPlace(HomeDXCHelper dxcHelper, DXContainerEngine engine, DXContainerModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{dxcHelper, engine, model});
        }
        try {
            DXContainerMainManager mainManager = engine.getMainManager();
            // Hook SingleCManager，ContentViewRecyclerView，实现数据的小范围刷新
            Method method = mainManager.getClass().getDeclaredMethod("getSingleCManager");
            method.setAccessible(true);
            DXContainerSingleRVManager singleRVManager = (DXContainerSingleRVManager) method.invoke(mainManager);
            if (singleRVManager != null) {
                method = singleRVManager.getClass().getDeclaredMethod("getViewTypeGenerator");
                method.setAccessible(true);
                DXContainerViewTypeGenerator typeGenerator = (DXContainerViewTypeGenerator) method.invoke(singleRVManager);
                int position = typeGenerator.getPositionByModelId(model.getId());
                model.makeDirty();

                // The layout manager's state is saved before the notify and restored after it, so
                // the list keeps its scroll position while the row rebinds.
                RecyclerView rv = (RecyclerView) engine.getContentView();
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                Parcelable parcelable = layoutManager.onSaveInstanceState();
                singleRVManager.notifyItemRangeChange(position, 1);
                layoutManager.onRestoreInstanceState(parcelable);
                return true;
            }
        } catch (Exception e) {
            UniApi.c().e("HomeDXCHelper", e);
        }

        UniApi.c().d("HomeDXCHelper", "update inner, refresh()");
        return false;
    }
}
