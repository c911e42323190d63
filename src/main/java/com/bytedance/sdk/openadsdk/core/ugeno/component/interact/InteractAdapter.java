/*
 * Adapter over ExpressViewListener that turns the lifecycle, touch, render-start and visibility
 * callbacks into no-ops. Subclasses only have to supply view-ready, click and render-error
 * handling, and onInteract is an empty hook they can override.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressViewListener;

public abstract class InteractAdapter implements ExpressViewListener {

    public abstract void onViewReady(View view);

    /**
     * 点击互动视图
     */
    public abstract void onClick(View view, int actionType, ClickInfo nativeDada);

    public void onInteract(View view, int type, ClickInfo clickListener) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onTouch(float p0, float p1, float p2, float p3, int p4) {

    }

    /**
     * Called by RenderLoadCallback with the target container when a template render fails.
     */
    public abstract void onRenderError(ViewGroup container);

    @Override
    public void onRenderStart() {

    }

    @Override
    public void onVisibilityChanged(boolean z) {

    }
}
