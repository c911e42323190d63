package com.taobao.trip.multimedia.avplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.trip.multimedia.avplayer.common.IDWBackKeyEvent;
import com.taobao.trip.multimedia.avplayer.common.IDWCloseViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWRootViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWUserTrackAdapter;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;
import com.taobao.trip.multimedia.avplayer.video.DWVideoViewController;

import java.util.HashMap;
import java.util.Map;

/**
 * One video player as a page uses it: built by its Builder, it gives the player's view and the
 * calls to play, pause, switch screen and close it.
 */
public class AvInstance {

    private final AvContext avContext;
    private final DWVideoController controller;
    private final IDWCloseViewClickListener closeListener = new IDWCloseViewClickListener() {
        @Override
        public boolean hook() {
            // Close does what the back key does: leave full screen, or close the page's player.
            avContext.onBackKey();
            return true;
        }
    };

    AvInstance(AvContext avContext) {
        this.avContext = avContext;
        this.controller = new DWVideoController(avContext);
    }

    /** The player's root layout; its first child is the video's container. */
    public FrameLayout getView() {
        return (FrameLayout) controller.getRootLayout();
    }

    public void start() {
        controller.startVideo();
    }

    public void playVideo() {
        controller.startVideo();
    }

    public void pauseVideo() {
        ((DWVideoViewController) avContext.getVideo()).pauseVideo();
    }

    public boolean isFullScreen() {
        return avContext.getVideo().isFullScreen();
    }

    /** Full screen to normal and back. */
    public void toggleScreen() {
        controller.enterFullScreen();
    }

    public void showCloseView() {
        controller.setCloseViewClickListener(closeListener);
    }

    public void hideCloseView() {
        controller.setCloseViewClickListener(null);
    }

    public void setVideoBackgroundColor(int color) {
        controller.setBackgroundColor(color);
    }

    public void setRootViewClickListener(IDWRootViewClickListener listener) {
        controller.setRootViewClickListener(listener);
    }

    public void setVideoLifecycleListener(IDWVideoLifecycleListener listener) {
        avContext.getVideo().addLifecycleListener(listener);
    }

    /** listener gets the back key while the player is on screen. */
    public void registerBackKeyEventListener(IDWBackKeyEvent listener) {
        avContext.dispatchBackKeyDown(listener);
    }

    public void unregisterBackKeyEventListener(IDWBackKeyEvent listener) {
        avContext.dispatchBackKeyUp(listener);
    }

    /** Stops the video, releases the player and takes its view off the screen. */
    public void destroy() {
        controller.release();
        avContext.onRelease();
        View view = getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String videoUrl;
        private String thumbnailSrc;
        private String shareTitle;
        private String bizCode;
        private long interactiveId;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mute;
        private IDWUserTrackAdapter userTrackAdapter;
        private final Map<String, String> utParams = new HashMap<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setInteractiveId(long interactiveId) {
            this.interactiveId = interactiveId;
            return this;
        }

        public Builder setBizCode(String bizCode) {
            this.bizCode = bizCode;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        /** The cover shown before the video plays. */
        public Builder setThumbnailSrc(String thumbnailSrc) {
            this.thumbnailSrc = thumbnailSrc;
            return this;
        }

        public Builder setIDWUserTrackAdapter(IDWUserTrackAdapter adapter) {
            this.userTrackAdapter = adapter;
            return this;
        }

        /** The title of the top bar, which sharing uses too. */
        public Builder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        /** Tracking parameters sent with every player event. */
        public Builder setUTParams(HashMap<String, String> params) {
            if (params != null) {
                utParams.putAll(params);
            }
            return this;
        }

        public AvInstance create() {
            AvContext context = new AvContext(activity);
            // The controllers read the video address from pageName, the cover from tag and the
            // mute flag from loop.
            context.videoUrl = videoUrl;
            context.pageName = videoUrl;
            context.tag = thumbnailSrc;
            context.title = shareTitle;
            context.mute = mute;
            context.loop = mute;
            context.userTrackAdapter = userTrackAdapter;
            Map<String, String> extras = new HashMap<>(utParams);
            if (bizCode != null) {
                extras.put("bizCode", bizCode);
            }
            extras.put("interactiveId", String.valueOf(interactiveId));
            context.putExtras(extras);
            AvInstance instance = new AvInstance(context);
            instance.getView().setLayoutParams(new FrameLayout.LayoutParams(width, height));
            return instance;
        }
    }
}
