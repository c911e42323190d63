/*
 * Builds the string ids for GUL container models and creates one linear root model per GUL
 * section, caching each in a GYLTabManager under its id. buildGulRootId gives both the model id
 * and the cache key, while buildGulId combines an item index with an optional tab index.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.guesslike.GYLTabManager;

import mivevan.android.uniapi.UniApi;

import java.util.concurrent.atomic.AtomicBoolean;

public class JimHomeGULDataUtils {
    private static transient ISurgeon $surgeonFlag;

    public static String buildGulRootId(int index) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{index});
        }
        // Index 3 gives gul_root_3, the id that initGulChildren both sets on a model and caches it
        // under.
        return "gul_root_"+index;
    }

    /**
     * Creates a linear container model for each section and caches it in the tab manager.
     */
    public static void initGulChildren(DXContainerModel rootWidget, int gulSize, @NonNull AtomicBoolean abDoubleColGul, boolean hasSlideSection, @NonNull GYLTabManager gylTabManager){
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{rootWidget, Integer.valueOf(gulSize), abDoubleColGul, Boolean.valueOf(hasSlideSection), gylTabManager});
            return;
        }
        // A missing root or an empty child list is logged as an error, and nothing is cached.
        if (rootWidget == null || rootWidget.getChildren() == null || rootWidget.getChildren().isEmpty()) {
            {
                UniApi.getLogger().e("JimHomePageFragment", "homepage root model without children");
                return;
            }
        }
        // The root's last child is read as the bottom tab model; if that entry is null, no models
        // are created.
        DXContainerModel bottomTabModel = rootWidget.getChildren().get(rootWidget.getChildren().size() - 1);
        if(bottomTabModel == null){
            return;
        }

        // Indexes run from 0 to gulSize minus 1, so a gulSize of zero or less caches nothing; the
        // model id and the cache key come from the same call and so always match.
        for (int i = 0; i < gulSize; i++) {
            DXContainerModel model = new DXContainerModel();
            model.setLayoutType("linear");
            model.setId(buildGulRootId((i)));
            {
                gylTabManager.cacheModel(buildGulRootId(i), model);
            }
        }
    }
    public static String buildGulId(int index, int tabIndex) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{index, Integer.valueOf(tabIndex)});
        }
        // A tab index of -1 means no tab: buildGulId(2, -1) gives 2 and buildGulId(2, 1) gives
        // 2_1.
        return tabIndex == -1 ? index + "" : index + "_" + tabIndex;
    }

}
