/*
 * Configures an AURA instance for protocol parsing. It uses the same config source as the bottom
 * bar presenter but registers under its own instance type in the user context.
 */
package com.taobao.android.detail.core.aura.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.nodemodel.AURAPluginContainerNodeModel;
import com.taobao.android.detail.core.aura.utils.AliDetailConfigLoader;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

import java.util.HashMap;
import java.util.Map;

public class ProtocolParseAuraPresenter extends AbsAuraPresenter {

    private final static String TYPE = "UltronProtocolParse";

    public ProtocolParseAuraPresenter(@NonNull Activity context) {
        super(context);
    }

    @NonNull
    @Override
    protected AURAPluginContainerNodeModel getAuraConfig() {
        // Requires the context to be a DetailCoreActivity, since any other Activity makes this
        // cast throw ClassCastException.
        return AliDetailConfigLoader.getAURAConfigNode(mContext, ((DetailCoreActivity) mContext).getMainPageConfig());
    }

    @NonNull
    @Override
    protected Map<String, Object> getAuraUserContext() {
        // Returns a fresh map on each call, holding only the instance type.
        return new HashMap<String, Object>() {
            {
                put("instanceType", TYPE);
            }
        };
    }
}
