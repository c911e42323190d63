/*
 * Configures an AURA instance for the bottom bar. It takes the AURA node config from the hosting
 * activity's main page config and tags the user context with its instance type.
 */
package com.taobao.android.detail.core.aura.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.nodemodel.AURAPluginContainerNodeModel;
import com.taobao.android.detail.core.aura.utils.AliDetailConfigLoader;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

import java.util.HashMap;
import java.util.Map;

public class BottomBarAuraPresenter extends AbsAuraPresenter {

    private final static String TYPE = "BottomBar";

    public BottomBarAuraPresenter(@NonNull Activity context) {
        super(context);
    }

    @NonNull
    @Override
    protected AURAPluginContainerNodeModel getAuraConfig() {
        // The context must be a DetailCoreActivity, otherwise this cast throws ClassCastException.
        return AliDetailConfigLoader.getAURAConfigNode(mContext, ((DetailCoreActivity) mContext).getMainPageConfig());
    }

    @NonNull
    @Override
    protected Map<String, Object> getAuraUserContext() {
        // Builds a new map on each call.
        return new HashMap<String, Object>() {
            {
                put("instanceType", TYPE);
            }
        };
    }
}
