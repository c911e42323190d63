/*
 * Runnable that builds the render configuration from the container's current size and the
 * template, creates the owner's ExpressRender, wires the click, close and load callbacks, and
 * starts rendering. postRender creates it and runs it once the container has a size, or onReady
 * reruns it later. Each run replaces the owner's expressRender.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.executor.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateManager;
import com.bytedance.sdk.openadsdk.core.ugeno.express.ExpressRender;
import com.bytedance.sdk.openadsdk.core.ugeno.express.RenderConfig;

import org.json.JSONObject;

class RenderTask implements Runnable {
    final PlayableInteractRender owner;
    final ViewGroup container;
    final JSONObject config;
    final View view;
    /**
     * Comes from postRender's last argument and is passed on to attachRenderedView by
     * RenderLoadCallback.
     */
    final boolean cacheable;

    RenderTask(PlayableInteractRender owner, ViewGroup container, JSONObject config, View clickView, boolean cacheable) {
        this.owner = owner;
        this.container = container;
        this.config = config;
        this.view = clickView;
        this.cacheable = cacheable;
    }

    @Override
    public void run() {
        // Returns without callbacks or stats when the ad info is missing.
        if (owner.adInfo == null) return;
        // Size is read again here because onReady may run the task after layout has changed.
        final int h = container.getHeight();
        final int w = container.getWidth();
        final RenderConfig.Builder rBuilder = new RenderConfig.Builder();
        rBuilder.setRenderContext(TemplateManager.createRenderContext(owner.adInfo, container, owner.useCache));
        rBuilder.setTemplate(config);
        rBuilder.setHandler(new NativeExpressHandler());
        rBuilder.setHeight(h);
        rBuilder.setWidth(w);
        rBuilder.setRenderSetting(GlobalConfig.getInstance().getRenderSetting());
        rBuilder.setRenderExtra(owner.adInfo.getRenderExtra());
        final RenderConfig rConfig = new RenderConfig(rBuilder);

        // Assigned before rendering starts so RenderLoadCallback can read its root widget.
        owner.expressRender = new ExpressRender(
                AdSdkManager.getContext(), owner.adInfo, rConfig, container);
        // Listeners are attached before render is called so that events raised during rendering
        // reach the adapter.
        owner.expressRender.setClickListener(new RenderClickCallback(this));
        owner.expressRender.setCloseListener(new RenderCloseCallback(this));
        // Report the render execution for render type 1
        TaskExecutor.getInstance().execute(new RenderStatsTask(owner.stats, 1), "stats_easy_playable_render_exec");
        owner.expressRender.render(new RenderLoadCallback(this));

    }

}
