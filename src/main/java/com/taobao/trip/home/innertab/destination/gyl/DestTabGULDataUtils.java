/*
 * Names and creates empty root container models for the destination tabs held by a GYLTabManager.
 * Root ids are "dest_tab_gul_root_" plus the tab index. fillRootModels caches one empty linear
 * model per requested tab under that id, but only when the page model has a non-empty child list
 * whose last child is not null.
 */
package com.taobao.trip.home.innertab.destination.gyl;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.guesslike.GYLTabManager;

import mivevan.android.uniapi.UniApi;

public class DestTabGULDataUtils {
    private transient static ISurgeon $surgeonFlag;

    /**
     * Appends the index to a fixed prefix, so index 2 gives "dest_tab_gul_root_2". fillRootModels
     * uses it for both the model id and its cache key, which keeps the two equal.
     */
    public static String getRootTabId(int index) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1") ? (String) surgeon.surgeon$dispatch("1", new Object[]{Integer.valueOf(index)}) : "dest_tab_gul_root_" + index;
    }

    public static void fillRootModels(DXContainerModel model, int reqTabSize, @NonNull GYLTabManager tabManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{model, Integer.valueOf(reqTabSize), tabManager});
            return;
        }
        if (model != null && model.getChildren() != null) {
            if (model.getChildren().isEmpty()) {
                UniApi.getLogger().e("DestTabGULDataUtils", "dest tab root model without children");
                return;
            }
            // The last child is read only to check that it is not null; when it is null, nothing
            // is cached and nothing is logged.
            DXContainerModel tab = model.getChildren().get(model.getChildren().size() - 1);
            if (tab == null) {
                return;
            }
            // Creates reqTabSize fresh, childless linear models for indexes 0 to reqTabSize - 1. A
            // size of zero or less caches nothing.
            for (int index = 0; index < reqTabSize; index++) {
                DXContainerModel rootModel = new DXContainerModel();
                rootModel.setLayoutType("linear");
                rootModel.setId(getRootTabId(index));
                tabManager.cacheModel(getRootTabId(index), rootModel);
            }
            return;
        }
        // A null model or a null child list ends here, with the same error message as an empty
        // list.
        UniApi.getLogger().e("DestTabGULDataUtils", "dest tab root model without children");
    }
}
