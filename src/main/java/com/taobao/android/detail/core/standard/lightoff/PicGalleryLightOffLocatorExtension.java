/*
 * Acts as a locator receiver extension registered under an AURA code, forwarding shown frame
 * components to a picture gallery light-off view. onCreate looks up the gallery presenter by the
 * user context's "token". When a frame component is shown while idle, the component's "code" field
 * goes to that presenter both as local "select" data and as a locator target. The remaining
 * callbacks do nothing.
 */
package com.taobao.android.detail.core.standard.lightoff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.datamodel.render.AURARenderComponent;
import com.alibaba.android.aura.datamodel.render.AURARenderComponentData;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.standard.mainpic.locator.extension.AliSDetailLocatorModel;
import com.taobao.android.detail.core.standard.mainpic.locator.extension.IAliSDetailLocatorReceiverExtension;
import com.taobao.android.detail.core.standard.mainscreen.render.component.PicGalleryAuraPresenter;
import com.taobao.android.detail.core.standard.mainscreen.render.component.PicGalleryAuraPresenterManager;

@AURAExtensionImpl(code = "alidetail.impl.locator.receiver.lightOff")
public final class PicGalleryLightOffLocatorExtension implements IAliSDetailLocatorReceiverExtension {

    /**
     * Key read from the component's fields; the locator payload uses the same literal key.
     */
    private static final String FIELD_KEY_CODE = "code";

    /**
     * Set once in onCreate; if no presenter is registered for the token it stays null and the idle
     * callback returns at once.
     */
    @Nullable
    private PicGalleryAuraPresenter mPicGalleryAuraPresenter;

    @Override
    public void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager) {
        // The lookup key is the String value stored under "token" in the user context.
        mPicGalleryAuraPresenter = PicGalleryAuraPresenterManager.getPicGalleryAuraPresenter(userContext.f("token", String.class));
    }

    @Override
    public void onFrameComponentShownWhenIdle(@NonNull AliSDetailLocatorModel locatorModel) {
        if (mPicGalleryAuraPresenter == null) {
            return;
        }
        AURARenderComponent renderComponent = locatorModel.getTriggerFrameComponent();
        if (renderComponent == null) {
            return;
        }
        AURARenderComponentData componentData = renderComponent.data;
        if (componentData == null || componentData.fields == null) {
            return;
        }

        JSONObject data = new JSONObject();
        // A missing or non-String code falls back to an empty string, so both payloads are still
        // sent; for example, an Integer 123 yields "".
        String selectCode = "";
        Object selectObj = renderComponent.data.fields.get(FIELD_KEY_CODE);
        if (selectObj instanceof String) {
            selectCode = (String) selectObj;
        }
        data.put("select", selectCode);
        // The local select data is stored even when the light-off manager below turns out to be
        // null.
        mPicGalleryAuraPresenter.setPicGalleryLightOffLocalData(data);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", selectCode);
        // A null manager skips only the locate step.
        if (mPicGalleryAuraPresenter.getPicGalleryLightOffManager() != null) {
            mPicGalleryAuraPresenter.getPicGalleryLightOffManager().locatorTo(jsonObject);
        }
    }

    /**
     * Only the idle callback reacts to locator events; this one and the others are empty.
     */
    @Override
    public void onFrameComponentShown(@NonNull AliSDetailLocatorModel locatorModel) {

    }

    @Override
    public void onFoundLocatorComponent(@NonNull AliSDetailLocatorModel locatorModel) {

    }

    @Nullable
    @Override
    public String getLocatorReceiverComponentKey() {
        // Returning null means this receiver names no component key.
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData flowData,
                              @NonNull AURAGlobalData globalData,
                              @NonNull IAURAErrorCallback errorCallback) {

    }

}
