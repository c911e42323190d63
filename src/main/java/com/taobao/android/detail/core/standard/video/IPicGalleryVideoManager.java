/*
 * Contract for managing a picture gallery's video players. It covers creating players from models
 * or finding them by URL, tracking one selected player, and pausing or resuming players as the
 * host's lifecycle changes. It also moves a player into a mini window placed under a settable
 * root, and keeps lists of status and user-behavior listeners.
 */
package com.taobao.android.detail.core.standard.video;

import android.graphics.drawable.BitmapDrawable;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface IPicGalleryVideoManager {
    /**
     * Both the model and the result are nullable, so callers must handle getting no player back.
     */
    @Nullable
    AbsPicGalleryVideoPlayer generateVideoPlayer(@Nullable PicGalleryVideoModel videoModel);

    @Nullable
    AbsPicGalleryVideoPlayer findVideoPlayer(@Nullable String url);

    @Nullable
    List<AbsPicGalleryVideoPlayer> getVideoPlayers();

    void setVideoMiniWindowRoot(@Nullable ViewGroup videoMiniWindowRoot);

    @Nullable
    AbsVideoMiniWindow getVideoMiniWindow();

    /**
     * Unlike the selection, which may be set to null, this needs an actual player to place in the
     * window.
     */
    void showVideoMiniWindow(@NonNull AbsPicGalleryVideoPlayer gallerySelectedVideoPlayer);

    void hideVideoMiniWindow();

    boolean isShowingMiniWindow();

    @Nullable
    AbsPicGalleryVideoPlayer getSelectedVideoPlayer();

    void setSelectedVideoPlayer(@Nullable AbsPicGalleryVideoPlayer gallerySelectedVideoPlayer);

    void resumeSelectedVideoPlayer();

    void pauseUnselectedVideoPlayer();

    void pauseSelectedVideoPlayer();

    void registerVideoListener(@NonNull AbsPicGalleryVideoPlayer.IPicGalleryVideoStatusChangeListener videoListener);

    void unregisterVideoListener(@NonNull AbsPicGalleryVideoPlayer.IPicGalleryVideoStatusChangeListener videoListener);

    @Nullable
    List<AbsPicGalleryVideoPlayer.IPicGalleryVideoStatusChangeListener> getVideoListeners();

    void registerVideoUserBehaviorListener(@NonNull AbsPicGalleryVideoPlayer.IPicGalleryVideoUserBehaviorListener videoListener);

    void unregisterVideoUserBehaviorListener(@NonNull AbsPicGalleryVideoPlayer.IPicGalleryVideoUserBehaviorListener videoListener);

    @Nullable
    List<AbsPicGalleryVideoPlayer.IPicGalleryVideoUserBehaviorListener> getVideoUserBehaviorListeners();

    void onResume();

    void onPause();

    void onDestroy();

    boolean isAutoPlayEnable();

    void volumeKeyChange(int direction);

    /**
     * Takes a TextureView and returns a BitmapDrawable, so a frame can be captured from a view
     * found by findTextureView. Neither method declares nullability.
     */
    TextureView findTextureView(ViewGroup container);

    BitmapDrawable captureVideo(TextureView textureView);
}
