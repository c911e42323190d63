/*
 * Loads a template configuration for a playable ad and renders it into a container, holding the
 * render back until the container has a size. render takes the cached template or loads one, and
 * postRender wraps it in a RenderTask that is posted to the container. If the container has no
 * size yet, renderPending is set and the listener's onReady reposts the task later. The rendered
 * view stays hidden until the render has finished and onShow has set renderVisible; whichever
 * happens last calls showRenderedView. RenderTask and its callbacks read and write this object's
 * package fields.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter;
import com.bytedance.sdk.openadsdk.core.model.AdInfo2;
import com.bytedance.sdk.openadsdk.core.model.PlayableUtils;
import com.bytedance.sdk.openadsdk.core.stats.PlayableStatsRecorder;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateManager;
import com.bytedance.sdk.openadsdk.core.ugeno.express.ExpressRender;

import java.util.HashMap;

import org.json.JSONObject;

import app.util.MapIntPutter;

public class PlayableInteractRender extends PlayableRenderer {
    /**
     * Passed by RenderTask to TemplateManager.createRenderContext; set once by the constructor.
     */
    boolean useCache = false;
    final PlayableStatsRecorder statsRecorder;
    /**
     * Set by RenderLoadCallback on success and cleared by release; null before any successful
     * render.
     */
    View renderedView;
    ExpressRender expressRender;
    private final PlayableListener renderCallback = new PlayableListener() {

        @Override
        public void onShow() {
            // Set before showing so a view that has already rendered appears now; if the render is
            // still running, RenderLoadCallback reveals it when it finishes.
            renderVisible = true;

            showRenderedView(PlayableInteractRender.this);
        }

        @Override
        public void onReady() {
            // Run the render that was deferred while the container had no size
            if (PlayableInteractRender.this.renderPending) {
                // Cleared before reposting so a later onReady does not run the same task again.
                PlayableInteractRender.this.renderPending = false;
                com.bytedance.sdk.openadsdk.utils.NetworkUtils2.post(PlayableInteractRender.this.renderTask);
            }

            if (statsRecorder != null) {
                statsRecorder.onRenderReady(adInfo);
            }
        }

        @Override
        public void onHide() {
            // Keeps a render that completes while hidden from becoming visible.
            renderVisible = false;

            if (renderedView != null) {
                renderedView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStateChanged(boolean b) {

        }
    };
    private boolean renderVisible = false;

    public PlayableInteractRender(AdInfo2 info, boolean useCache, InteractAdapter adapter, PlayableStats c) {
        super(info, adapter, c);
        statsRecorder = new PlayableStatsRecorder(info);
        this.useCache = useCache;
    }

    static void showRenderedView(PlayableInteractRender task) {
        // Shows the view only when a render has produced it and onShow has been received.
        if (task.renderedView != null && task.renderVisible) {
            task.renderedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isInteractionAllowed(int clickType, int acId) {
        // Delegates the click permission check to the ad's playable settings.
        return PlayableUtils.of(adInfo).canClick(clickType, acId);
    }

    @Override
    public PlayableListener getPlayableListener() {
        return renderCallback;
    }

    /**
     * Renders from the cached template if present, otherwise loads it first.
     *
     * @param container 视图容器
     */
    @Override
    public void render(final ViewGroup container, View view, boolean isInsert) {
        // Nothing can render without a container, so a failed render is reported with extra data
        // and no load is attempted.
        if (container == null) {
            HashMap<String, Object> extra = new HashMap<>();
            MapIntPutter.putTwoInts(1, extra, "render_type", 100, "error_code");
            stats.reportRender(false, extra);
            return;
        }
        final String codeId = PlayableUtils.of(adInfo).getCodeId();
        final String html = PlayableUtils.of(adInfo).getHtml();

        final JSONObject config = TemplateManager.getCachedTemplate(codeId, html);
        // An empty JSON object counts as a miss and falls through to loading.
        if (config != null && config.length() > 0) {
            postRender(config, container, view, isInsert);
            return;
        }
        TemplateManager.loadTemplate(codeId, html, new TemplateCallback() {
            @Override
            public void onLoaded(String s) {
                // A response that is not valid JSON is swallowed, so nothing renders and nothing
                // is reported.
                try {
                    JSONObject config = new JSONObject(s);
                    postRender(config, container, view, isInsert);
                } catch (Throwable th) {
                }
            }
        });
    }

    private void postRender(JSONObject config, final ViewGroup container, View clickView, boolean useCache) {

        // Stored in the field so onReady can rerun it later; a newer call replaces any pending
        // task.
        renderTask = new RenderTask(this, container, config, clickView, useCache);
        // Wait for layout; if the container still has no size, keep the render pending
        container.post(new Runnable() {
            @Override
            public void run() {
                final int h = container.getHeight();
                final int w = container.getWidth();
                // Deferral needs both sizes to be non-positive; a container 300 wide and 0 high
                // still renders.
                if (h <= 0 && w <= 0) {
                    renderPending = true;
                    return;
                }
                renderTask.run();
            }
        });
    }

    public void trackEvent(ConfigEmitter config) {
        statsRecorder.bindEmitter(config);
    }

    public void release() {
        // Dropping the view makes later showRenderedView calls do nothing; expressRender exists
        // only once a RenderTask has run.
        renderedView = null;
        if (expressRender != null) {
            expressRender.release();
        }
    }

    @Override
    protected int getRenderType() {
        // This same value is reported as render_type by RenderLoadCallback on failure.
        return 1;
    }
}
