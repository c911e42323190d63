/*
 * Chooses the media player for the video view. It returns an external player only when both config
 * flags are on and that player reports itself available; in every other case it returns null.
 */
package com.kwad.components.ad.interstitial.presenter;

import com.kwad.components.core.video.ExternalMediaPlayer;
import com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.video.player.IMediaPlayer;

final class PlayerProvider implements com.kwad.sdk.core.video.videoview.AdVideoView.ExternalPlayerListener {
    final InterstitialVideoPresenter presenter;

    PlayerProvider(final InterstitialVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final IMediaPlayer createPlayer(VideoPlayerConfig dataSource) {
        // Both flags must be true. The external player is built before its availability is checked
        // and is dropped when it is unavailable.
        if (ConfigManager.getBoolean(SdkConfigs.isWaynePlayerValid).booleanValue()
                && ConfigManager.getBoolean(SdkConfigs.isWaynePlayerAsDefaultPlayer).booleanValue()) {
            ExternalMediaPlayer sourcePlayer = new ExternalMediaPlayer(dataSource, presenter.adTemplate);
            return ExternalMediaPlayer.isAvailable() ? sourcePlayer : null;
        }

        return null;
    }
}
