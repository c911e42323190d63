/*
 * Moves a video player's view into a small floating window with rounded corners, and back again.
 * show() makes the window visible, records the player view's current parent and layout params, and
 * moves the view into the container at a size derived from a fixed width and the video's aspect
 * ratio. close() hides the window and puts the view back into the recorded parent. The close
 * button closes the window and then pauses the player. show(), close() and isShowing() all use
 * mWindowLayout, which initView() creates.
 */
package com.taobao.android.detail.core.standard.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.util.AURADisplayUtil;
import com.zenvelix.fast.R;

public class PicGalleryVideoMiniWindow extends AbsVideoMiniWindow {
    /**
     * Height is this width divided by the video's width/height ratio: for example, a ratio of 1.25
     * gives 100.
     */
    private static final int WINDOW_WIDTH = 125;  // 窗体宽度 dp
    @NonNull
    private FrameLayout   mVideoContainer;
    @NonNull
    private FrameLayout   mCloseView;

    public PicGalleryVideoMiniWindow(
        @NonNull Activity activity, @Nullable ViewGroup windowRoot) {
        super(activity, windowRoot);
    }

    /**
     * 关闭窗体
     */
    @Override
    public void close() {
        mWindowLayout.setVisibility(View.GONE);
        // With no player, only the window's visibility changes.
        if (mVideoPlayer == null) {
            return;
        }
        //播放器尺寸铺满全屏
        mVideoPlayer.resizeWidth(AURADisplayUtil.d());

        //还原视频并回到原位置
        View videoPlayerView = mVideoPlayer.getPlayerView();
        // If show() never stored the player's earlier params, fallback params use height = width /
        // ratio: for example, a width of 1080 and a ratio of 1.5 give 720.
        if (mLastVideoPlayerLayoutParams == null) {
            int width = AURADisplayUtil.d();
            int height = (int) (width / mVideoPlayer.getVideoModel().getWidthHeightRatio());
            mLastVideoPlayerLayoutParams = new ViewGroup.LayoutParams(width, height);
        }

        videoPlayerView.setLayoutParams(mLastVideoPlayerLayoutParams);
        // The view must be detached from the mini container first, because addView throws
        // IllegalStateException for a view that still has a parent.
        ViewParent parent = videoPlayerView.getParent();
        ViewGroup parentViewGroup = (ViewGroup)parent;
        if (parentViewGroup != null) {
            parentViewGroup.removeView(videoPlayerView);
        }

        // With no recorded parent, the view is left detached.
        if (mLastVideoPlayerParent != null) {
            mLastVideoPlayerParent.addView(videoPlayerView);
        }
    }

    @Override
    protected void initView() {
        mWindowLayout = View.inflate(mActivity, R.layout.pic_gallery_video_min_window, null);
        mVideoContainer = (FrameLayout)mWindowLayout.findViewById(R.id.videoContainer);
        mCloseView = (FrameLayout)mWindowLayout.findViewById(R.id.closeView);

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() only hides the window and moves the view back, so playback is paused
                // separately here.
                PicGalleryVideoMiniWindow.this.close();
                if (mVideoPlayer != null) {
                    mVideoPlayer.pause();
                }
            }
        });

        if (mWindowRoot != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindowRoot.addView(mWindowLayout, lp);
            // Brings the root in front of its siblings so the floating window is drawn above them.
            mWindowRoot.bringToFront();
        }
        // Clips the container to the rounded outline. The outline API needs Lollipop, which
        // matches the TargetApi on the provider.
        mVideoContainer.setOutlineProvider(new InnerViewOutlineProvider());
        mVideoContainer.setClipToOutline(true);
    }

    @Override
    public boolean isShowing() {
        return mWindowLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        mWindowLayout.setVisibility(View.VISIBLE);
        if (mVideoPlayer == null) {
            return;
        }

        int windowWidth = WINDOW_WIDTH;
        // The cast truncates: for example, a ratio of 1.78 gives 70.
        int windowHeight = (int) (WINDOW_WIDTH / mVideoPlayer.getVideoModel().getWidthHeightRatio());
        mVideoPlayer.resizeViewport(AURADisplayUtil.a(windowWidth), AURADisplayUtil.a(windowHeight));

        View videoPlayerView = mVideoPlayer.getPlayerView();
        ViewParent parent = videoPlayerView.getParent();
        // If the view is already in the mini container, only the resize applies, and the parent
        // and params recorded by the earlier move stay in place for close().
        if (parent == mVideoContainer) {
            return;
        }
        //移到mini window容器里
        mLastVideoPlayerParent = (ViewGroup)parent;
        if (mLastVideoPlayerParent != null) {
            mLastVideoPlayerParent.removeView(videoPlayerView);
        }

        // Stored so that close() can restore the view's previous size.
        mLastVideoPlayerLayoutParams = videoPlayerView.getLayoutParams();
        // The container is a FrameLayout, so the child gets FrameLayout params.
        ViewGroup.LayoutParams playerParams = new FrameLayout.LayoutParams(
            AURADisplayUtil.a(windowWidth), AURADisplayUtil.a(windowHeight));
        videoPlayerView.setLayoutParams(playerParams);
        mVideoContainer.addView(videoPlayerView);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class InnerViewOutlineProvider extends ViewOutlineProvider {
        private static final int RADIUS = 12;  // 圆角半径 dp

        @Override
        public void getOutline(View view, Outline outline) {
            // The visible size is shifted to start at 0,0 because outline coordinates are relative
            // to the view itself.
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            outline.setRoundRect(
                new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top),
                AURADisplayUtil.a(RADIUS));
        }
    }
}
