/*
 * Load status handler that registers itself as its own callback. On load, it asks PlayableManager
 * to start the given playable source with a toast-showing error handler.
 */
package com.kwad.components.ad.reward.playable;

import android.content.Context;

import com.kwad.components.ad.reward.PlayableManager;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.jshandler.LoadStatusHandler;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class PlayableLoadJsHandler extends LoadStatusHandler implements LoadStatusHandler.Callback {
    private PlayableSource playableSource;

    public PlayableLoadJsHandler(Context context, AdTemplate adTemplate, PlayableSource playableSource) {
        super(context, adTemplate);
        this.playableSource = playableSource;
        setCallback(this);
    }

    @Override
    public final boolean handleLoad() {
        // A new error handler is built for each load, using the context held by the parent.
        PlayableManager.getInstance().startPlayable(this.playableSource, new PlayableLoadErrorHandler(this.context));
        // Always returns false after starting the playable.
        return false;
    }
    public <R> R setCallback(com.kwad.components.ad.reward.playable.PlayableLoadJsHandler p0) { return null; }
}
