/*
 * Base class for a floating mini window that can host one gallery video player. It is built from
 * an activity and an optional root container. Showing, closing and building the view are left to
 * subclasses, which also have fields for the player's last parent and layout params.
 */
package com.taobao.android.detail.core.standard.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbsVideoMiniWindow {
    @NonNull
    protected Activity mActivity;
    @Nullable
    protected ViewGroup mWindowRoot;
    @NonNull
    protected View mWindowLayout;

    @Nullable
    protected AbsPicGalleryVideoPlayer mVideoPlayer;

    @Nullable
    protected ViewGroup.LayoutParams mLastVideoPlayerLayoutParams;
    @Nullable
    protected ViewGroup mLastVideoPlayerParent;

    /**
     * initView runs inside this constructor, before any subclass field initializers or constructor
     * body. It must therefore set mWindowLayout, which is declared non-null, using only mActivity
     * and mWindowRoot.
     */
    public AbsVideoMiniWindow(@NonNull Activity activity, @Nullable ViewGroup windowRoot) {
        mActivity = activity;
        mWindowRoot = windowRoot;
        initView();
    }

    protected abstract void initView();

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void close();

    @Nullable
    public AbsPicGalleryVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public void setVideoPlayer(@Nullable AbsPicGalleryVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }
}
