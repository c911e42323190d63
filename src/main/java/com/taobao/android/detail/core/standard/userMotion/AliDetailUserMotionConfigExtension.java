/*
 * Supplies the user-motion configuration and common arguments to the AURA framework, which finds
 * it through the extension code it is registered under. Both values are read once in onCreate from
 * DetailUserMotionUtils, using the Context that the user context returns. The getters hand back
 * these cached objects, so callers see null until onCreate has run.
 */
package com.taobao.android.detail.core.standard.userMotion;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.taobao.adapter.extension.userMotion.extension.IAURAUserMotionConfigExtension;
import com.alibaba.android.aura.taobao.adapter.extension.userMotion.model.UserMotionConfig;
import com.alibaba.fastjson.JSONObject;

@AURAExtensionImpl(code = "alidetail.impl.userMotion.config")
public final class AliDetailUserMotionConfigExtension implements IAURAUserMotionConfigExtension {

    /**
     * Stays null until onCreate and is never reassigned afterwards, because onDataChanged does
     * nothing.
     */
    @Nullable
    private JSONObject mUserMotionCommonArgs;

    @Nullable
    private UserMotionConfig mUserMotionConfig;

    @Nullable
    @Override
    public JSONObject getUserMotionCommonArgs() {
        return mUserMotionCommonArgs;
    }

    @Nullable
    @Override
    public UserMotionConfig getUserMotionConfig() {
        return mUserMotionConfig;
    }

    @Override
    public void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager) {
        Context context = userContext.e();

        // Both lookups use the same context, so the config and the common arguments come from one
        // source.
        mUserMotionConfig = DetailUserMotionUtils.getUserMotionConfig(context);
        mUserMotionCommonArgs = DetailUserMotionUtils.getUserMotionCommonArgs(context);
    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback) {

    }

    /**
     * The cached values are not cleared here, so the getters still return them after destroy.
     */
    @Override
    public void onDestroy() {

    }
}
