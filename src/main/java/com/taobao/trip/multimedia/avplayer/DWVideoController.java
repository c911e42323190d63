/*
 * Builds an embeddable video player view: a FrameLayout root holding a DWRootContainer that stacks
 * the video display view under the player control layer. The constructor wires the video
 * controller, the control layer and the listeners, and the inner event classes route click, seek,
 * texture-update and start callbacks back into this controller's play, pause and resume methods.
 * Because it is registered as a lifecycle listener on the video, it pushes lifecycle stages to its
 * own listener list, accumulates play time between progress ticks, and commits tracking events
 * through avContext.userTrackAdapter whenever that adapter is set. release() tears everything down
 * and reports the close event at most once.
 */
package com.taobao.trip.multimedia.avplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.multimedia.avplayer.common.DWLifecycleType;
import com.taobao.trip.multimedia.avplayer.common.IDWCloseViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWHookStartListener;
import com.taobao.trip.multimedia.avplayer.common.IDWLifecycleListener;
import com.taobao.trip.multimedia.avplayer.common.IDWRootViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWShareViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWSurfaceTextureListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoRecycleListener;
import com.taobao.trip.multimedia.avplayer.common.IMediaSeekListener;
import com.taobao.trip.multimedia.avplayer.common.ProcessTouchContainerEvent;
import com.taobao.trip.multimedia.avplayer.controller.DWPlayerControlViewController;
import com.taobao.trip.multimedia.avplayer.controller.IDWPlayerControlListener;
import com.taobao.trip.multimedia.avplayer.video.DWVideoViewController;
import com.taobao.trip.multimedia.avplayer.video.TextureVideoView;
import com.taobao.trip.multimedia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 播放器核心视图控制类：管理播放逻辑
 */
public class DWVideoController implements IDWVideoLifecycleListener {

    //上下文
    private AvContext avContext;
    //根布局--整个播放所在布局
    private FrameLayout rootLayout;
    //根容器--播放控制层所在容器
    private DWRootContainer rootContainer;
    //播放控制层主控制类
    private DWPlayerControlViewController playerControlViewController;
    //播放主控制类
    private DWVideoViewController videoViewController;
    //根容器点击监听
    private IDWRootViewClickListener rootViewClickListener;
    //播放控制层生命周期监听列表
    private ArrayList<IDWLifecycleListener> lifecycleListeners;

    //当前生命周期阶段
    private DWLifecycleType lifecycleType;

    //关闭埋点是否触发
    private boolean closeReported;
    //首次播放埋点是否触发
    private boolean firstPlayReported;
    //真实播放埋点是否触发
    private boolean realPlayActive;
    //至少触发一次真实播放埋点
    private boolean realPlayOnce;
    //全屏请求flag
    private boolean fullScreenRequested = false;

    /**
     * 播放记录相关参数
     */
    private long playTime;
    /**
     * Timestamp in milliseconds of the last start, play or progress tick; 0 means there is no
     * baseline, so the next progress callback only sets it and adds nothing to playTime.
     */
    private long lastTickTime;

    /**
     * Order matters: the root container exists before anything is added to it, and the video
     * display view is added before the control container so the controls draw on top in the
     * FrameLayout.
     */
    DWVideoController(AvContext avContext) {
        this.avContext = avContext;

        rootLayout = new FrameLayout(this.avContext.getActivity());

        rootContainer = new DWRootContainer(this.avContext);
        //设置ID供后续通过ID引用
        rootContainer.setId(R.id.id_root_container_layout);
        //填充父容器(根布局),居中对齐
        rootLayout.addView(rootContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        //初始化监听队列
        lifecycleListeners = new ArrayList<>();

        //初始化主播放视图
        videoViewController = new DWVideoViewController(this.avContext, this.avContext.loop);
        // The video URL is taken from avContext.pageName as it stands.
        videoViewController.setVideoUrl(this.avContext.pageName);
        // Registers the video controller on the context so that avContext.getVideo() returns it;
        // the lifecycle registration at the end of this constructor and the playback methods
        // depend on this.
        this.avContext.setVideo(videoViewController);

        //播放开始回调
        videoViewController.setOnStartListener(new ProcessVideoStartEvent());
        //设置纹理更新监听
        ((TextureVideoView) videoViewController.getVideoView()).setSurfaceTextureListener2(new ProcessSurfaceTextureEvent());

        //seek状态改变监听
        ((TextureVideoView) videoViewController.getVideoView()).setMediaSeekListener(new ProcessMediaSeekEvent());

        //视频视图回收监听
        videoViewController.getVideoView().setRecycleListener(new IDWVideoRecycleListener() {
            // Clearing lastTickTime keeps time spent while recycled out of playTime. The suspended
            // checks read playerControlViewController when the callback runs, so they rely on that
            // field being assigned later in this constructor. With restore state 5 or 8 the notice
            // is hidden and the cover shown, and any suspended recycle also resets the player.
            @Override
            public void videoRecycled() {
                //重置播放时间
                lastTickTime = 0;
                //挂起状态下，恢复状态为5或8时重新显示封面
                if (videoViewController.getVideoView().isSuspended()
                        && (videoViewController.getVideoView().getRestoreState() == 5
                        || videoViewController.getVideoView().getRestoreState() == 8)) {
                    playerControlViewController.hideNotice();
                    playerControlViewController.showCover();
                }
                //重置播放-suspend
                if (videoViewController.getVideoView().isSuspended()) {
                    playerControlViewController.resetPlayer();
                }
            }
        });

        //将播放视图加入ROOT_CONTAINER
        rootContainer.addView(videoViewController.getDisplayView(), new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        //初始化播放控制层
        playerControlViewController = new DWPlayerControlViewController(this.avContext);
        //加入ROOT_CONTAINER
        rootContainer.addView(playerControlViewController.getContainer(), new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        //监听生命周期
        addLifecycleListener(playerControlViewController);
        //将控制层添加网络监听更新
        videoViewController.addNetworkListener(playerControlViewController);
        //处理控制层点击事件
        playerControlViewController.setPlayerControlListener(new ProcessPlayerControlEvent());
        //根容器点击事件(隐藏系统栏，或切换控制层显示/隐藏)
        rootContainer.setOnClickListener(new ProcessClickContainerEvent());
        // Touch handling gets both the context and the container it is attached to.
        rootContainer.setOnTouchListener(new ProcessTouchContainerEvent(this.avContext, rootContainer));

        //设置WIFI自动播放
        setWifiAutoPlay(this.avContext.isPlaying());

        // Subscribes this controller to the video's lifecycle so that the onVideo* callbacks below
        // fire; it must follow setVideo, or getVideo() would not return this video controller.
        this.avContext.getVideo().addLifecycleListener(this);
    }


    /**
     * 播放结束回调
     */
    @Override
    public void onVideoComplete() {
        // Moves to the AFTER stage and notifies every registered lifecycle listener.
        setLifecycleType(lifecycleType = DWLifecycleType.AFTER);
        // The completion event is sent only when a tracking adapter is set; completeTime is the
        // video duration as a string, and args stay empty if there is no video.
        if (avContext.userTrackAdapter != null) {
            HashMap<String, String> args = new HashMap<>();
            if (avContext.getVideo() != null) {
                args.put("completeTime", String.valueOf(avContext.getVideo().getDuration()));
            }
            avContext.userTrackAdapter.commit("Button", "VideoComplete", avContext.getExtras(), args);
        }
        // Clearing the flag lets the next onVideoStart report VideoRealPlay again.
        realPlayActive = false;
    }

    /**
     * 播放出错回调
     */
    @Override
    public void onVideoError(Object mediaPlayer, int what, int extra) {
        // An error also ends the stage as AFTER, but it sends no tracking event and leaves
        // realPlayActive unchanged.
        setLifecycleType(lifecycleType = DWLifecycleType.AFTER);
    }

    /**
     * 播放关闭回调
     */
    @Override
    public void onVideoClose() {
        // Only re-arms the real-play report; the lifecycle stage is left as it was.
        realPlayActive = false;
    }

    //播放层生命流程
    void setLifecycleType(DWLifecycleType lifecycleType) {
        // There is no check for an unchanged stage, so listeners are notified again on every call;
        // the texture callback guards against repeating MID itself.
        this.lifecycleType = lifecycleType;
        callBackLifecycle(this.lifecycleType);
    }

    /**
     * 设置WIFI自动播放
     */
    void setWifiAutoPlay(boolean autoPlay) {
        // Silence mode on the controls and mute on the video always receive the same value.
        playerControlViewController.setSilenceMode(autoPlay);
        videoViewController.setMuted(autoPlay);
    }

    /**
     * 视频开始播放
     */
    @Override
    public void onVideoStart() {
        // VideoFirstPlay is committed on every start while isKeepScreenOn() holds, and
        // firstPlayReported only decides the wifiAuto value. For example, the first start with
        // isPlaying() true sends "true", and every later start sends "false".
        if (avContext.isKeepScreenOn()) {
            if (avContext.userTrackAdapter != null) {
                HashMap<String, String> args = new HashMap<>();
                if (avContext.isPlaying() && !firstPlayReported) {
                    args.put("wifiAuto", "true");
                } else {
                    args.put("wifiAuto", "false");
                }
                avContext.userTrackAdapter.commit("Button", "VideoFirstPlay", avContext.getExtras(), args);
            }
            firstPlayReported = true;
        }

        // VideoRealPlay is sent once per active run, since realPlayActive blocks repeats until
        // completion or close clears it. wifiAuto is "true" only on the first real play ever made
        // by this controller while isPlaying() is true.
        if (avContext.isKeepScreenOn() && !realPlayActive) {
            if (avContext.userTrackAdapter != null) {
                HashMap<String, String> args = new HashMap<>();
                if (avContext.isPlaying() && !realPlayOnce) {
                    args.put("wifiAuto", "true");
                } else {
                    args.put("wifiAuto", "false");
                }
                avContext.userTrackAdapter.commit("Button", "VideoRealPlay", avContext.getExtras(), args);
            }
            realPlayActive = true;
            realPlayOnce = true;
        }
        //播放时长
        lastTickTime = System.currentTimeMillis();
    }

    // 暂停播放
    void pauseVideo() {

        videoViewController.pauseVideo();
    }

    // 暂停后恢复播放
    void resumeVideo() {
        // Resuming from pause goes through resetPlayback rather than startVideo.
        videoViewController.resetPlayback();
    }

    // 重新开始播放视频
    void restartVideo() {
        // Restarting starts the video and hides the cover; resumeVideo leaves the cover as it is.
        videoViewController.startVideo();
        //隐藏封面
        playerControlViewController.hideCover();
    }

    /**
     * seek完成监听
     */
    public class ProcessMediaSeekEvent implements IMediaSeekListener {

        /**
         * After a seek completes, playback resumes only when isOnWifi is true, which includes
         * having no network at all.
         */
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            if (isOnWifi(DWVideoController.this)) {
                resumeVideo();
            }
        }
    }

    /**
     * WIFI判断(无网络时也返回true)
     */
    static boolean isOnWifi(DWVideoController controller) {
        // Returns true on an available Wi-Fi network and also when no network is available; it
        // returns false only when connected through another network type such as mobile data, or
        // when the active network info is missing or unavailable.
        boolean onWifi = false;
        if (NetworkUtils.isNetworkAvailable(controller.avContext.getActivity())) {
            NetworkInfo networkInfo = ((ConnectivityManager) controller.avContext.getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                onWifi = true;
            }
        } else {
            onWifi = true;
        }
        return onWifi;
    }

    /**
     * 纹理更新回调
     */
    public class ProcessSurfaceTextureEvent implements IDWSurfaceTextureListener {

        //播放状态为1时，更新DWLifecycleType为MID
        @Override
        public void updated(TextureVideoView textureVideoView) {
            // The early return stops a MID notification from firing on every frame update once
            // that stage is reached; only play state 1 triggers the change.
            if (lifecycleType == DWLifecycleType.MID) {
                return;
            }
            if (textureVideoView.getPlayState() == 1) {
                setLifecycleType(lifecycleType = DWLifecycleType.MID);
            }
        }
    }

    /**
     * 点击根容器处理
     */
    public class ProcessClickContainerEvent extends OnSingleClickListener {

        /**
         * A hook that returns true consumes the click entirely. When the video is playable and the
         * decor view's flags do not exactly equal the immersive-sticky, fullscreen and
         * hide-navigation set, the first click applies those flags and stops there; only a click
         * made while they are already set reaches togglePlayPause.
         */
        @Override
        public void onSingleClick(View view) {
            if (rootViewClickListener != null && rootViewClickListener.hook()) {
                //设置播放视图根容器点击事件监听，如果是被hook，则直接return
                return;
            }
            if (avContext.isPlayable()) {
                //获取Activity的装饰视图(DecorView)
                ViewGroup decorView = (ViewGroup) avContext.getActivity().getWindow().getDecorView();
                //返回系统当前可见性状态
                if (decorView.getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
                    //如果当前状态不为沉浸式全屏、隐藏导航，则设置
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    return;
                }
            }
            //否则切换控制层显示/隐藏
            togglePlayPause();
        }
    }

    /**
     * 播放开始事件处理
     */
    public class ProcessVideoStartEvent implements DWVideoViewController.OnStartListener {
        @Override
        public void start() {
            // Shows the notice, hides the cover, then hands control to the video's own play
            // toggle.
            playerControlViewController.showNotice();
            //隐藏视频封面图
            playerControlViewController.hideCover();
            //开始播放
            videoViewController.togglePlay();
        }
    }

    /**
     * 处理控制层View
     */
    public class ProcessPlayerControlEvent implements IDWPlayerControlListener {

        /**
         * A playing video is paused. Otherwise the choice depends on the video state: 2 or 5
         * resumes, 4 restarts, and for a suspended view the restore state picks the action (4
         * restarts, anything else resumes). Any other state does nothing.
         */
        @Override//播放、暂停
        public void playerButtonClick() {
            if (videoViewController.getVideoView() == null) {
                return;
            }

            if (videoViewController.getVideoView().isPlaying()) {
                pauseVideo();
            } else {

                if (avContext.getVideo().getVideoState() == 2
                        || avContext.getVideo().getVideoState() == 5) {
                    resumeVideo();
                } else if (avContext.getVideo().getVideoState() == 4) {
                    restartVideo();
                } else if (videoViewController.getVideoView().isSuspended()) {
                    if (videoViewController.getVideoView().getRestoreState() == 4) {
                        restartVideo();
                    } else {
                        resumeVideo();
                    }
                }
            }
        }

        @Override//全屏切换
        public void screenButtonClick() {
            // The flag is set before the toggle and is never reset anywhere in this class, so
            // isFullScreenRequested stays true after the first click.
            fullScreenRequested = true;
            enterFullScreen();
        }

        @Override
        public void seekTo(int targetTime) {
            // Seeks are ignored when there is no view or when the play state is 6, 3 or 0.
            if (videoViewController.getVideoView() == null
                    || videoViewController.getVideoView().getPlayState() == 6
                    || videoViewController.getVideoView().getPlayState() == 3
                    || videoViewController.getVideoView().getPlayState() == 0) {
                return;
            }

            // This path calls seekTo3 on the view directly, whereas the outer seekTo goes through
            // videoViewController.
            videoViewController.getVideoView().seekTo3(targetTime);
        }
    }

    /**
     * 暂停控制层更新
     */
    void stopControlUpdates() {
        playerControlViewController.pauseControls();
    }


    void hidePlayerControls() {
        playerControlViewController.hidePlayerControls();
    }

    /**
     * 切换控制层显示/隐藏
     */
    void togglePlayPause() {
        // When the controls are hidden this calls releasePlayer on the control layer; when they
        // are showing it hides them.
        if (!playerControlViewController.isControlsShowing()) {
            playerControlViewController.releasePlayer();
        } else {
            playerControlViewController.hidePlayerControls();
        }
    }

    /**
     * 视频开始播放
     */
    void startVideo() {
        videoViewController.startVideo();
    }

    /**
     * 进入全屏
     */
    void enterFullScreen() {
        videoViewController.toggleFullScreen();
    }

    /**
     * 添加视图到根布局
     */
    void addViewToRoot(View view, ViewGroup.LayoutParams params) {
        // Null layout params make this a no-op; the view itself is not null-checked.
        if (rootContainer != null && params != null) {
            rootContainer.addView(view, params);
        }
    }

    /**
     * 关闭视频
     */
    public void closeVideo() {
        videoViewController.closeVideo();
    }

    /*
     * 从根布局移除视图
     */
    void removeViewFromRoot(View view) {
        if (rootContainer != null && view != null) {
            rootContainer.removeView(view);
        }
    }

    /**
     * 跳转到指定位置
     */
    void seekTo(int position) {
        videoViewController.seekTo(position);
    }

    //销毁所有操作
    void release() {
        // The close event is reported at most once, and only while the back key is enabled;
        // closeReported is set even when no adapter exists. closeTime is the current position and
        // playTime is the accumulated milliseconds.
        if (avContext.isBackKeyEnabled() && !closeReported) {
            if (avContext.userTrackAdapter != null) {
                HashMap<String, String> args = new HashMap<>();
                if (avContext.getVideo() != null) {
                    args.put("closeTime", String.valueOf(avContext.getVideo().getCurrentPosition()));
                    args.put("playTime", String.valueOf(playTime));
                }
                avContext.userTrackAdapter.commit("Button", "VideoClose", avContext.getExtras(), args);
                avContext.setBackKeyEnabled(true);
            }
            closeReported = true;
        }
        // Releases the video, then drops the control-layer and lifecycle listeners, so stage
        // changes made after release notify nobody.
        if (videoViewController != null) {
            videoViewController.release();
        }
        if (playerControlViewController != null) {
            playerControlViewController.clearListeners();
        }
        if (lifecycleListeners != null) {
            lifecycleListeners.clear();
        }
    }

    /**
     * 添加生命周期监听
     */
    protected void addLifecycleListener(IDWLifecycleListener listener) {
        // contains() compares with equals, so adding the same listener twice keeps a single entry.
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    /**
     * 回调播放生命节点
     */
    protected void callBackLifecycle(DWLifecycleType lifecycleType) {
        // Listeners are notified in the order they were added; one that adds a listener during
        // this callback would make the ArrayList iterator throw.
        for (IDWLifecycleListener listener : lifecycleListeners) {
            listener.onLifecycleChanged(lifecycleType);
        }
    }

    /**
     * 获取根布局
     */
    View getRootLayout() {
        return rootLayout;
    }

    /**
     * 是否已请求全屏
     */
    boolean isFullScreenRequested() {
        return fullScreenRequested;
    }

    void setAudioEnabled(boolean enabled) {
        // Passes the flag unchanged to the video controller's setProxyEnabled.
        videoViewController.setProxyEnabled(enabled);
    }

    /**
     * 点击事件接口回调实现
     */
    void setRootViewClickListener(IDWRootViewClickListener listener) {
        this.rootViewClickListener = listener;
    }

    void setCloseViewClickListener(IDWCloseViewClickListener listener) {
        playerControlViewController.setCloseViewClickListener(listener);
    }

    void setShareViewClickListener(IDWShareViewClickListener listener) {
        playerControlViewController.setShareViewClickListener(listener);
    }

    /**
     * hook启动监听实现
     */
    void setHookStartListener(IDWHookStartListener listener) {
        playerControlViewController.setHookStartListener(listener);
    }

    /**
     * 重新设置根容器背景
     */
    void setBackgroundColor(int color) {
        if (rootContainer != null) {
            rootContainer.setBackgroundColor(color);
        }
    }


    /**
     * 刷新控制层网络提示
     */
    public void refreshPlayerControl() {
        if (playerControlViewController != null) {
            playerControlViewController.showNetworkNotice();
        }
    }

    @Override
    public void onVideoPrepared(Object mediaPlayer) {

    }

    @Override
    public void onVideoInfo(Object mediaPlayer, int what, int extra) {

    }

    @Override
    public void onVideoPause(boolean force) {

    }

    @Override
    public void onVideoSeekTo(int targetTime) {

    }

    @Override
    public void onVideoPlay() {
        // Resetting the baseline on play keeps a paused interval out of playTime.
        lastTickTime = System.currentTimeMillis();
    }

    @Override
    public void onVideoProgressChanged(int startTime, int currentTime, int playState) {
        // Adds the wall-clock gap since the last tick. For example, lastTickTime 1000 and now 1250
        // add 250 ms, and the next tick measures from 1250.
        if (lastTickTime != 0) {
            playTime = playTime + (System.currentTimeMillis() - lastTickTime);
        }
        lastTickTime = System.currentTimeMillis();
    }

    @Override
    public void onVideoPreFullScreen() {

    }

    @Override
    public void onVideoFullScreen() {
        // Full-screen and normal-screen events are committed with null args and only when an
        // adapter is set.
        if (avContext.userTrackAdapter != null) {
            avContext.userTrackAdapter.commit("Button", "VideoFullScreen", avContext.getExtras(), null);
        }
    }

    @Override
    public void onVideoPreNormalScreen() {

    }

    @Override
    public void onVideoNormalScreen() {
        if (avContext.userTrackAdapter != null) {
            avContext.userTrackAdapter.commit("Button", "VideoNormalScreen", avContext.getExtras(), null);
        }
    }
}
