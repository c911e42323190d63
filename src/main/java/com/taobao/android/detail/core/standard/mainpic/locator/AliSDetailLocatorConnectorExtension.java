/*
 * Connects locator trigger extensions to locator receiver extensions inside the AURA render flow.
 * onCreate stores the extension manager, and beforeRender then builds one callback and sets it on
 * each trigger in the list obtained from that manager, so onCreate must run before rendering or
 * nothing is registered. When a trigger reports a found locator component or a shown frame
 * component, the callback forwards the same model to each receiver whose component key is null or
 * is among the model's target keys. The other render hooks are empty, and getContainerView
 * supplies no view.
 */
package com.taobao.android.detail.core.standard.mainpic.locator;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAInputData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.callback.IAURASingleCallback;
import com.alibaba.android.aura.datamodel.render.AURARenderComponent;
import com.alibaba.android.aura.datamodel.render.AURARenderIO;
import com.alibaba.android.aura.service.render.extension.IAURARenderV2Extension;
import com.taobao.android.detail.core.standard.mainpic.locator.callback.IAliSDetailLocatorTriggerCallback;
import com.taobao.android.detail.core.standard.mainpic.locator.extension.AliSDetailLocatorModel;
import com.taobao.android.detail.core.standard.mainpic.locator.extension.IAliSDetailLocatorReceiverExtension;
import com.taobao.android.detail.core.standard.mainpic.locator.extension.IAliSDetailLocatorTriggerExtension;

import java.util.List;

/**
 * 将定位触发插件与定位接收插件 “串联”的插件
 */
@AURAExtensionImpl(code = "alidetail.impl.locator.connector")
public final class AliSDetailLocatorConnectorExtension implements IAURARenderV2Extension {

    /**
     * Set only in onCreate; while it is still null, registerLocator returns without touching any
     * trigger.
     */
    @Nullable private AURAExtensionManager mExtensionManager;


    @Override
    public void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager manager) {
        // Kept so that beforeRender can reach both the trigger and the receiver extensions later.
        mExtensionManager = manager;
    }

    @Nullable
    @Override
    public RecyclerView getContainerView(@NonNull Context container) {
        // This extension only wires callbacks, so it supplies no RecyclerView of its own.
        return null;
    }

    @Override
    public void beforeRender(@NonNull AURAInputData<AURARenderIO> inputData) {
        // Runs on every beforeRender, so each render builds a new callback and sets it on the
        // triggers again.
        registerLocator(mExtensionManager);
    }

    @Override
    public void afterRender(@NonNull View renderer) {

    }

    @Override
    public void afterBindData(@NonNull List<AURARenderComponent> feature) {

    }

    @Override
    public void beforeBindData(@NonNull AURARenderComponent component) {

    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData data, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback callback) {

    }

    @Override
    public void onLayoutComplete(@NonNull View renderer, @NonNull RecyclerView.State state) {

    }

    @Override
    public void onFlatEachRenderComponent(@NonNull AURARenderComponent innerComponent) {

    }

    @Override
    public void onContentViewCreated(@NonNull View contentView) {

    }



    @Override
    public void onDestroy() {

    }


    /**
     * 注册定位器的回调
     * 当找到定位组件时，会将对应的模型数据交给 receiver 组件
     */
    private void registerLocator(@Nullable final AURAExtensionManager extensionManager) {
        // No manager means there are no triggers or receivers to reach, so registration is
        // skipped.
        if (extensionManager == null) {
            return;
        }
        // All three events share invokeExtension and differ only in which receiver method the
        // single callback calls, always with the same locatorModel the trigger passed in.
        IAliSDetailLocatorTriggerCallback triggerCallback = new IAliSDetailLocatorTriggerCallback() {
            @Override
            public void onFoundLocatorComponent(@NonNull final AliSDetailLocatorModel locatorModel) {
                invokeExtension(locatorModel, new IAURASingleCallback<IAliSDetailLocatorReceiverExtension>() {
                    @Override
                    public void run(@NonNull IAliSDetailLocatorReceiverExtension callback) {
                        callback.onFoundLocatorComponent(locatorModel);
                    }
                });
            }
            @Override
            public void onFrameComponentShown(@NonNull final AliSDetailLocatorModel locatorModel) {
                invokeExtension(locatorModel, new IAURASingleCallback<IAliSDetailLocatorReceiverExtension>() {
                    @Override
                    public void run(@NonNull IAliSDetailLocatorReceiverExtension callback) {
                        callback.onFrameComponentShown(locatorModel);
                    }
                });
            }
            @Override
            public void onFrameComponentShownWhenIdle(@NonNull final AliSDetailLocatorModel locatorModel) {
                invokeExtension(locatorModel, new IAURASingleCallback<IAliSDetailLocatorReceiverExtension>() {
                    @Override
                    public void run(@NonNull IAliSDetailLocatorReceiverExtension callback) {
                        callback.onFrameComponentShownWhenIdle(locatorModel);
                    }
                });
            }

            private void invokeExtension(@NonNull AliSDetailLocatorModel locatorModel, @NonNull IAURASingleCallback<IAliSDetailLocatorReceiverExtension> callback) {
                // The receiver list is requested anew on each event rather than cached at
                // registration time.
                List<IAliSDetailLocatorReceiverExtension> receiverList = extensionManager.f(IAliSDetailLocatorReceiverExtension.class);
                for (IAliSDetailLocatorReceiverExtension receiver : receiverList) {
                    String targetKey = receiver.getLocatorReceiverComponentKey();
                    // 未指定组件 key 的 receiver 接收所有定位事件
                    if (targetKey == null) {
                        callback.run(receiver);
                    } else if (locatorModel.getTargetComponentKeys().contains(targetKey)) {
                        callback.run(receiver);
                    }
                }
            }
        };
        // Every trigger in the list receives the same callback instance, so all triggers route
        // through the same receiver dispatch.
        List<IAliSDetailLocatorTriggerExtension> triggerList = extensionManager.f(IAliSDetailLocatorTriggerExtension.class);
        for (IAliSDetailLocatorTriggerExtension trigger : triggerList) {
            trigger.setCallback(triggerCallback);
        }
    }
}
