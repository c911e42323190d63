/*
 * Handles bridge actions that open a video, close it, or open a live stream, and answers each with
 * a small JSON result string. An OPEN_VIDEO request either goes to a panorama page or a portrait
 * player page, or it builds an AvInstance player whose view is added straight onto the window's
 * decor view as a floating overlay. The fields for the player, the portrait and closing flags, the
 * close button, the cached root container and the orientation listener are shared by handle, the
 * pause/resume/destroy callbacks, the back-key handler and the player listeners. Each method first
 * passes $surgeonFlag to InstrumentAPI.support with its own key, and if that succeeds it returns
 * the result of surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.multimedia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.multimedia.avplayer.AvInstance;
import com.taobao.trip.multimedia.avplayer.adapter.DWUserTrackAdapter;
import com.taobao.trip.multimedia.avplayer.common.IDWBackKeyEvent;
import com.taobao.trip.multimedia.avplayer.common.IDWRootViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;
import com.taobao.trip.multimedia.avplayer.common.TvOffAnimation;
import com.taobao.trip.multimedia.common.WindowOrientationListener;
import com.taobao.trip.multimedia.utils.DWSystemUtils;
import com.taobao.trip.multimedia.utils.DWViewUtil;
import com.taobao.trip.multimedia.utils.FragmentUtils;
import com.taobao.trip.multimedia.utils.NetworkUtils;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

// 多媒体播放接口
public class MultimediaApiPlugin extends MultimediaPluginManager.ApiPlugin implements IDWBackKeyEvent {
    /**
     * This field is static and is never assigned in this class. Each method checks it with a
     * different string key: handle uses keys "1" to "6" and "10", and the other methods use "7" to
     * "15". The anonymous and inner classes each declare their own field of the same name, so
     * their keys overlap with these without clashing.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The constructor is package-private, so instances can only be created from within
     * com.taobao.trip.multimedia.
     */
    MultimediaApiPlugin() {}

    /**
     * Routes the request by action name. Every branch ends in either the success or the fail JSON
     * string, and an action that is not recognised returns fail.
     */
    @Override
    public String handle(String action, FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this, action, message});
        }
        if ("OPEN_VIDEO".equals(action)) {

            surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this, message});
            }

            // OPEN_VIDEO needs a non-empty url. Without one, nothing is opened and the type, page
            // and mode params are never read.
            if (TextUtils.isEmpty((String) message.getParam("url"))) {
                return "{\"result\":\"fail\"}";
            }

            String type = (String) message.getParam("type");
            // A VR video always opens the panorama page, with the url and title copied over and
            // mode fixed to "21". The page and mode params are ignored for it.
            if ("VR".equals(type)) {

                surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (String) surgeon.surgeon$dispatch("3", new Object[]{this, message});
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", (String) message.getParam("url"));
                bundle.putString("title", (String) message.getParam("title"));
                bundle.putString("mode", "21");
                NavHelper.openPage(activity, "multimedia_panorama_video", bundle, NavHelper.Anim.slide);
                return "{\"result\":\"success\"}";
            }

            surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (String) surgeon.surgeon$dispatch("4", new Object[]{this, message});
            }

            // page is true only when the param reads "true" in any letter case. In that case, or
            // when the decor view is not hardware accelerated, the overlay is skipped and the code
            // falls through to the portrait player page.
            boolean page = "true".equalsIgnoreCase((String) message.getParam("page"));
            if (!page) {
                View decorView = activity.getWindow().getDecorView();
                if (decorView.isHardwareAccelerated()) {

                    surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "5")) {
                        return (String) surgeon.surgeon$dispatch("5", new Object[]{this, message});
                    }

                    // Only one overlay player can exist at a time. A second OPEN_VIDEO fails until
                    // releasePlayer has cleared the field.
                    if (player != null) {
                        return "{\"result\":\"fail\"}";
                    }

                    String mode = (String) message.getParam("mode");
                    // In PORTRAIT mode the caller's height is replaced with the screen height
                    // minus the status bar. For example, 1920 - 72 gives 1848, and showVideo keeps
                    // that as the layout height because it is below the screen height.
                    if ("PORTRAIT".equals(mode)) {

                        surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "6")) {
                            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, message});
                        }

                        isPortrait = true;
                        int screenHeight = DWViewUtil.getScreenHeight();
                        message.setParam(
                                "height",
                                String.valueOf(screenHeight - DWViewUtil.getStatusBarHeight(activity))
                        );
                        return showVideo(message);
                    }

                    // Any other mode, including a missing one, shows the video in window mode.
                    // isPortrait must be set before showVideo, because showVideo reads it.
                    isPortrait = false;
                    return showVideo(message);
                }
            }
            // Both the page=true case and the non-accelerated case arrive here. The whole message
            // is handed to the page as the serializable "data" entry.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", message);
            NavHelper.openPage(activity, "multimedia_avplayer_portrait", bundle, NavHelper.Anim.none);
            return "{\"result\":\"success\"}";
        } else if ("CLOSE_VIDEO".equals(action)) {
            return closeVideo();
        } else if ("LIVE".equals(action)) {
            surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (String) surgeon.surgeon$dispatch("10", new Object[]{this, message});
            }
            // A live stream opens if it has an id together with a livetype of "living" or
            // "replay", or if it has a userId. For example, livetype "other" together with userId
            // "u1" opens the live player with only userId in the bundle.
            String userId = (String) message.getParam("userId");
            String liveId = (String) message.getParam("id");
            String livetype = (String) message.getParam("livetype");
            Bundle bundle = new Bundle();
            boolean isOpenLive = false;
            if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(livetype)) {
                if ("living".equals(livetype) || "replay".equals(livetype)) {
                    bundle.putString("id", liveId);
                    bundle.putString("livetype", livetype);
                    isOpenLive = true;
                }
            }
            if (!TextUtils.isEmpty(userId)) {
                bundle.putString("userId", userId);
                isOpenLive = true;
            }
            if (isOpenLive) {
                NavHelper.openPage(activity, "live_player", bundle, NavHelper.Anim.slide);
                return "{\"result\":\"success\"}";
            }
            return "{\"result\":\"fail\"}";
        }
        return "{\"result\":\"fail\"}";
    }

    /**
     * The superclass is torn down first, and then any overlay player is released. The fail result
     * that releasePlayer returns when there is no player is ignored here.
     */
    @Override
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        super.destroy();
        releasePlayer();
    }

    /**
     * The player's view is taken off the decor view only when a view with id_window_view_layout is
     * found under it, and only then is playback paused. resume reattaches the view under the
     * opposite condition.
     */
    @Override
    public void pause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        super.pause();
        if (player != null) {
            if (player.getView() != null) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                if (decorView.findViewById(R.id.id_window_view_layout) != null) {
                    decorView.removeView(player.getView());
                    if (player.isFullScreen()) {
                        // The full-screen root container is kept in a field so that resume can add
                        // the same view back.
                        rootContainer = decorView.findViewById(R.id.id_root_container_layout);
                        if (rootContainer != null) {
                            decorView.removeView(rootContainer);
                        }
                    }
                    player.pauseVideo();
                }
            }
        }
    }

    /**
     * Adds the overlay back onto the decor view after a pause. If the view has no layout params,
     * new ones are built with the same top margins that showVideo and onVideoPreNormalScreen use.
     */
    @Override
    public void resume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        super.resume();
        if (player != null) {
            if (player.getView() != null) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                if (decorView.findViewById(R.id.id_window_view_layout) == null) {
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) player.getView().getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        if (isPortrait) {
                            layoutParams.topMargin = DWViewUtil.getStatusBarHeight(activity);
                        } else {
                            layoutParams.topMargin = DWViewUtil.getStatusBarHeight(activity) + DWViewUtil.getTitleBarHeight(activity);
                        }
                        player.getView().setLayoutParams(layoutParams);
                    }
                    decorView.addView(player.getView());
                    if (player.isFullScreen()) {
                        // The root container is added back only if pause cached it and it is not
                        // already on the decor view.
                        if (rootContainer != null && decorView.findViewById(R.id.id_root_container_layout) == null) {
                            decorView.addView(rootContainer);
                        }
                    }
                    // Playback restarts by itself only on Wi-Fi. On other networks the view comes
                    // back but stays paused.
                    if (NetworkUtils.isWifiAvailable(activity)) {
                        player.playVideo();
                    }
                }
            }
        }
    }

    /**
     * Detaches the view from whatever parent it has, disables the orientation listener, destroys
     * the player and clears the field, which lets a later OPEN_VIDEO create a new player. It
     * returns fail when there is no player.
     */
    private String releasePlayer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        if (player != null) {
            if (player.getView() != null) {
                if (player.getView() != null && player.getView().getParent() != null) {
                    ((ViewGroup) player.getView().getParent()).removeView(player.getView());
                }
            }
            if (orientationListener != null) {
                orientationListener.disable();
            }
            player.destroy();
            player = null;
            return "{\"result\":\"success\"}";
        }
        return "{\"result\":\"fail\"}";
    }

    /**
     * Closes the overlay. A portrait player closes with an animation and is released only when
     * that animation ends; any other player is released at once.
     */
    private String closeVideo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        if (player == null) {
            return "{\"result\":\"fail\"}";
        }
        // Once a portrait close animation has started, repeat calls report success without doing
        // anything else.
        if (isClosing) {
            return "{\"result\":\"success\"}";
        }
        if (player.getView() == null) {
            return "{\"result\":\"fail\"}";
        }
        if (isPortrait) {
            if (isClosing) {
                return "{\"result\":\"success\"}";
            }
            TvOffAnimation tvOff = new TvOffAnimation();
            // The animation runs on the first child of the player view, not on the player view
            // itself. The player remains in the field until the animation finishes, so OPEN_VIDEO
            // still fails during it.
            View containner = player.getView().getChildAt(0);
            containner.startAnimation(tvOff);
            // The flag is set as soon as the animation starts. This stops onBackKeyDown and
            // further close calls from acting while it runs.
            isClosing = true;
            tvOff.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                        return;
                    }
                    // The flag is cleared before releasing, so that a later player is not treated
                    // as if it were still closing.
                    isClosing = false;
                    releasePlayer();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }
            });
            return "{\"result\":\"success\"}";
        }
        // A non-portrait player is released right away, and the caller gets releasePlayer's
        // result.
        return releasePlayer();
    }

    /**
     * Builds the AvInstance player from the message params, sizes and styles its view for portrait
     * or window mode, adds it to the decor view, connects the listeners and starts it.
     */
    private String showVideo(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this, message});
        }
        String url = (String) message.getParam("url");
        String interactiveId = (String) message.getParam("interactiveVideoId");
        String from = (String) message.getParam("from");
        String widthStr = (String) message.getParam("width");
        String thumbnailSrc = (String) message.getParam("thumbnail-src");
        // When width is missing or empty, the full screen width is used.
        int videoWidth = DWViewUtil.getScreenWidth();
        if (widthStr != null) {
            if (!TextUtils.isEmpty(widthStr)) {
                try {
                    videoWidth = Integer.parseInt(widthStr);
                } catch (NumberFormatException e) {
                    return "{\"result\":\"fail\"}";
                }
                // A requested width within one status-bar height of the screen width snaps to the
                // full screen width. With a 1080 screen and a 72 status bar, any width from 1008
                // up becomes 1080. A non-numeric width makes the request fail here.
                if (videoWidth >= DWViewUtil.getScreenWidth() - DWViewUtil.getStatusBarHeight(activity)) {
                    videoWidth = DWViewUtil.getScreenWidth();
                }
            }
        }
        // The player height is always 16:9 of the width, and integer division drops the fraction.
        // For example, a width of 1080 gives 1080 * 9 / 16 = 607.
        int videoHeight = videoWidth * 9 / 16;
        // the player is built with the 16:9 height, the layout may use the requested one
        int layoutHeight = videoHeight;
        // A requested height takes effect only if it is below the screen height; otherwise the
        // 16:9 value is used. A height that is not a number is not caught here, so it throws
        // NumberFormatException out of handle.
        String heightStr = (String) message.getParam("height");
        if (heightStr != null) {
            if (!TextUtils.isEmpty(heightStr)) {
                layoutHeight = Integer.parseInt(heightStr);
                if (layoutHeight >= DWViewUtil.getScreenHeight()) {
                    layoutHeight = videoHeight;
                }
            }
        }
        AvInstance.Builder builder = new AvInstance.Builder(activity);
        builder.setVideoUrl(url);
        // A missing interactive id becomes 0. A value that is not numeric throws
        // NumberFormatException from Long.parseLong.
        if (TextUtils.isEmpty(interactiveId)) {
            builder.setInteractiveId(Long.parseLong("0"));
        } else {
            builder.setInteractiveId(Long.parseLong(interactiveId));
        }
        builder.setBizCode(from);
        builder.setWidth(videoWidth);
        builder.setHeight(videoHeight);
        builder.setMute(false);
        builder.setThumbnailSrc(thumbnailSrc);
        builder.setIDWUserTrackAdapter(new DWUserTrackAdapter());
        builder.setShareTitle((String) message.getParam("title"));
        HashMap<String, String> utParams = new HashMap<String, String>();
        // "window" is recorded as true for window mode and false for portrait. The fragment tag is
        // added only when a fragment is set.
        utParams.put("window", String.valueOf(!isPortrait));
        utParams.put("activity", activity.getComponentName().toShortString());
        if (fragment != null) {
            utParams.put("fragment", fragment.getTag());
        }
        builder.setUTParams(utParams);
        player = builder.create();
        if (player == null) {
            return "{\"result\":\"fail\"}";
        }
        if (player.getView() == null) {
            return "{\"result\":\"fail\"}";
        }
        // New layout params are created only if the player view has none. topMargin is set after
        // setLayoutParams, and it still takes effect because the view holds this same object.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) player.getView().getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(videoWidth, layoutHeight);
            player.getView().setLayoutParams(params);
            params.topMargin = DWViewUtil.getStatusBarHeight(activity);
        }
        // Portrait mode hides the player's own close view and adds a 50dp close button in the
        // top-right corner, which calls closeVideo.
        if (isPortrait) {
            player.hideCloseView();
            closeButton = new ImageView(activity);
            closeButton.setImageResource(R.drawable.tbavsdk_video_close);
            closeButton.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    closeVideo();
                }
            });
            FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(
                    DWViewUtil.dpToPx(activity, 50.0F),
                    DWViewUtil.dpToPx(activity, 50.0F),
                    Gravity.RIGHT | Gravity.TOP);
            player.getView().addView(closeButton, closeButtonParams);
            player.getView().setBackgroundColor(activity.getResources().getColor(R.color.tbavsdk_black_b));
        } else {
            player.showCloseView();
            player.getView().setBackgroundColor(activity.getResources().getColor(R.color.tbavsdk_black));
            // Window mode places the player below both the status bar and the title bar, and this
            // margin overrides the one set just above.
            params.topMargin = DWViewUtil.getStatusBarHeight(activity) + DWViewUtil.getTitleBarHeight(activity);
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Adding the view to the decor view makes it float above the activity's content instead of
        // sitting in its layout.
        decorView.addView(player.getView());
        player.setVideoBackgroundColor(activity.getResources().getColor(R.color.tbavsdk_transparent));
        // hook returns false unless surgeon$dispatch supplies a value.
        player.setRootViewClickListener(new IDWRootViewClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean hook() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                return false;
            }
        });
        player.setVideoLifecycleListener(new IDWVideoLifecycleListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onVideoPrepared(Object o) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, o});
                }
            }

            @Override
            public void onVideoStart() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // 注册方向监听器
                getOrientationListener().enable();
                // In window mode the background is black until playback starts, and then it turns
                // transparent.
                if (!isPortrait) {
                    player.getView().setBackgroundColor(activity.getResources().getColor(R.color.tbavsdk_transparent));
                }
            }

            @Override
            public void onVideoPause(boolean byUser) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, byUser});
                }
            }

            @Override
            public void onVideoPlay() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this});
                }
            }

            @Override
            public void onVideoSeekTo(int time) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, time});
                }
            }

            // While in full screen the plugin stops listening for the back key, so onBackKeyDown
            // is not called. The margins are cleared so the view fills the window, and the
            // portrait close button is hidden.
            @Override
            public void onVideoFullScreen() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "11")) {
                    surgeon.surgeon$dispatch("11", new Object[]{this});
                    return;
                }
                if (player != null) {
                    player.unregisterBackKeyEventListener(MultimediaApiPlugin.this);
                }
                if (player != null && player.getView() != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                            player.getView().getLayoutParams();
                    params.topMargin = 0;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    params.bottomMargin = 0;
                }
                if (closeButton != null) {
                    closeButton.setVisibility(View.GONE);
                }
            }

            // Back-key handling resumes, and the close button that onVideoPreNormalScreen disabled
            // is enabled again.
            @Override
            public void onVideoNormalScreen() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "13")) {
                    surgeon.surgeon$dispatch("13", new Object[]{this});
                    return;
                }
                if (player != null) {
                    player.registerBackKeyEventListener(MultimediaApiPlugin.this);
                }
                if (closeButton != null) {
                    closeButton.setEnabled(true);
                }
            }

            @Override
            public void onVideoError(Object o, int i, int i1) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, o, i, i1});
                }
            }

            // When playback ends in full screen, the player switches back to normal size.
            @Override
            public void onVideoComplete() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "8")) {
                    surgeon.surgeon$dispatch("8", new Object[]{this});
                    return;
                }
                if (player != null && player.isFullScreen()) {
                    player.toggleScreen();
                }
            }

            @Override
            public void onVideoInfo(Object o, int i, int i1) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "7")) {
                    surgeon.surgeon$dispatch("7", new Object[]{this, o, i, i1});
                }
            }

            @Override
            public void onVideoPreFullScreen() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "10")) {
                    surgeon.surgeon$dispatch("10", new Object[]{this});
                }
            }

            // Before leaving full screen, this puts back the same top margins that showVideo set.
            // The close button is shown but stays disabled until onVideoNormalScreen.
            @Override
            public void onVideoPreNormalScreen() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "12")) {
                    surgeon.surgeon$dispatch("12", new Object[]{this});
                    return;
                }
                if (player != null) {
                    if (player.getView() != null) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                                player.getView().getLayoutParams();
                        if (isPortrait) {
                            params.topMargin = DWViewUtil.getStatusBarHeight(activity);
                        } else {
                            params.topMargin = DWViewUtil.getStatusBarHeight(activity) + DWViewUtil.getTitleBarHeight(activity);
                        }
                    }
                }
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setEnabled(false);
                }
            }

            @Override
            public void onVideoClose() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "9")) {
                    surgeon.surgeon$dispatch("9", new Object[]{this});
                    return;
                }
                // 反注册方向监听器
                getOrientationListener().disable();
                closeVideo();
            }

            @Override
            public void onVideoProgressChanged(int totalDuration, int mediaDuration, int position) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "14")) {
                    surgeon.surgeon$dispatch("14", new Object[]{this, totalDuration, mediaDuration, position});
                }
            }
        });
        // The plugin handles the back key from now on, except while the player is in full screen.
        player.registerBackKeyEventListener(this);
        player.start();
        return "{\"result\":\"success\"}";
    }

    /**
     * Returns true only when it has closed a portrait video, and it also resets isPortrait then.
     * When the player is in full screen, a close is running, or there is no top activity, it
     * returns false and does nothing.
     */
    @Override
    public boolean onBackKeyDown(KeyEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this, event});
        }
        if (player != null && player.isFullScreen()) {
            return false;
        }
        if (isClosing) {
            return false;
        }
        TripBaseActivity topActivity = TripBaseActivity.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        Fragment topFragment = FragmentUtils.getTopFragment(topActivity);
        // When a fragment is attached and a top fragment exists, both the activity and the
        // fragment must be the top ones. Otherwise matching the activity is enough.
        if (topFragment != null && hasFragment()) {
            if (topActivity == activity && topFragment == fragment) {
                closeVideo();
                if (isPortrait) {
                    isPortrait = false;
                    return true;
                }
            }
        } else {
            if (topActivity == activity) {
                closeVideo();
                // A window-mode close still returns false, even though it has already released the
                // player.
                if (isPortrait) {
                    isPortrait = false;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds the full-screen root container between pause and resume. It is not cleared after
     * resume.
     */
    private View rootContainer;

    /**
     * Set by handle on each overlay open. It decides the top margin, whether the custom close
     * button is used, and whether closing animates.
     */
    private boolean isPortrait = false;
    /**
     * True only while a portrait close animation is running.
     */
    private boolean isClosing = false;

    /**
     * Non-null from showVideo's create call until releasePlayer.
     */
    private AvInstance player;
    /**
     * Created only by portrait showVideo calls.
     */
    private ImageView closeButton;

    private WindowOrientationListener orientationListener;

    /**
     * Creates the listener once, on first use, with a Handler bound to the calling thread's
     * Looper, and then returns the same instance each time.
     */
    private WindowOrientationListener getOrientationListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (WindowOrientationListener) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        if (orientationListener == null) {
            orientationListener = new MyOrientationListener(activity, new Handler());
        }
        return orientationListener;
    }

    /**
     * Turns the rotations proposed by the device sensor into full-screen toggles on the current
     * player, but only while system auto-rotate is on.
     */
    public class MyOrientationListener extends WindowOrientationListener {
        private static transient ISurgeon $surgeonFlag;

        MyOrientationListener(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public void onProposedRotationChanged(int r) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, r});
                return;
            }
            // Every proposed rotation is logged, even when there is no player.
            UniApi.getLogger().i("MultimediaApiPlugin", "onProposedRotationChanged, rotation=" + r);
            if (player == null) {
                return;
            }
            if (player.getView() == null) {
                return;
            }
            // Rotations other than 0 and 1 are ignored. Each case toggles only when the player's
            // full-screen state does not already match, so repeated events of the same rotation do
            // nothing.
            switch (r) {
                case 0:
                    // 0: 顶部朝上 竖屏
                    if (player.isFullScreen() && DWSystemUtils.isAutoRotateOn(activity)) {
                        player.toggleScreen();
                    }
                    break;
                case 1:
                    // 1: 左边朝上 横屏
                    if (!player.isFullScreen() && DWSystemUtils.isAutoRotateOn(activity)) {
                        player.toggleScreen();
                    }
                    break;
            }
        }
    }
}
