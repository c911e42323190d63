/*
 * Feed renderer that shows a playable in a PlayableFeedWebView linked to a PlayableBridge.
 * renderWebView builds the web view, gives it the parsed material meta and the playable listener,
 * and calls doRender after a 200 ms delay. The listener passes pause, resume, visibility and error
 * signals to that web view. On play completion it runs any pending start task and notifies the
 * bridge.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter;
import com.bytedance.sdk.openadsdk.core.common.MaterialMetaParser;
import com.bytedance.sdk.openadsdk.core.model.AdInfo2;
import com.bytedance.sdk.openadsdk.core.playable.PlayableBridge;
import com.bytedance.sdk.openadsdk.util.NetworkUtils2;

import java.util.HashMap;

import app.util.MapIntPutter;

/**
 * EasyPlayable的渲染器。
 */
public class FeedPlayableRenderer extends PlayableRenderer {

    private PlayableFeedWebView webView;
    /**
     * Each callback checks webView for null because the view exists only after renderWebView has
     * succeeded.
     */
    private final PlayableListener listener = new PlayableListener() {
        @Override
        public void onPause() {
            if (webView != null) {
                webView.pausePlayable();
            }
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (webView != null) {
                webView.setPlayableVisible(isVisible);
            }
        }

        @Override
        public void onResume() {
            if (webView != null) {
                webView.resumePlayable();
            }
        }

        @Override
        public void onPlayComplete() {
            // The flag is cleared before the task is queued, so a second completion does not queue
            // it again.
            if (startPending) {
                startPending = false;
                NetworkUtils2.execute(startTask);
            }
            if (bridge != null) {
                bridge.notifyPlayComplete(adInfo);
            }
        }

        @Override
        public void onPlayError() {
            if (webView != null) {
                webView.onPlayableError();
            }
        }
    };

    private final PlayableBridge bridge;

    public FeedPlayableRenderer(AdInfo2 adInfo, InteractAdapter interactAdapter, PlayableStats stats) {
        super(adInfo, interactAdapter, stats);
        bridge = new PlayableBridge(adInfo);
    }

    @Override
    public PlayableListener getListener() {
        return listener;
    }

    /**
     * This value is the one passed to the stats calls made in renderWebView.
     */
    @Override
    protected int getRenderType() {
        return 0;
    }

    /**
     * The feed renderer accepts every video size.
     */
    @Override
    public boolean isSizeValid(final int videoWidth, final int videoHeight) {
        return true;
    }

    @Override
    public void renderWebView(final ViewGroup container, final View cmView, final boolean needCover) {
        // With no container, a failure is reported to stats and no web view is built, so the
        // listener's web-view calls stay no-ops.
        if (container == null) {
            HashMap<String, Object> extraInfo = new HashMap<>();
            MapIntPutter.putTwoInts(0, extraInfo, "render_type", 100, "error_code");
            stats.report(false, extraInfo);
            return;
        }
        stats.trackRenderExec(getRenderType());
        webView = new PlayableFeedWebView(bridge, container);
        // Links the bridge and the web view in both directions, so page calls and play-complete
        // notices share one bridge.
        bridge.attachWebView(webView);
        webView.setMaterialMeta(MaterialMetaParser.parse(adInfo));
        webView.setEasyPlayableListener(playableListener);
        // The runnable reads the webView field when it runs, 200 ms later, so it uses whichever
        // web view the field holds at that moment.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                doRender(container, cmView, webView, needCover, false, null, null);
            }
        }, 200);
    }

    /**
     * Called from the controller's setListener; the emitter is stored on the bridge shared with
     * the web view.
     */
    public void bindListener(ConfigEmitter emitter) {
        bridge.setConfigEmitter(emitter);
    }

    /**
     * Does nothing if renderWebView never built a web view.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
