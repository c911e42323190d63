/*
 * Builds and owns the overlay drawn over a video: a FrameLayout holding a mute bar, a notice and
 * loading layer, bottom controls and a top bar from DWPlayerController, then a cover image and a
 * centered play button. The play button starts playback only after checking the network and the
 * DWSystemUtils.enabled flag, asking through a dialog before playing on mobile data. Lifecycle
 * events arrive in onLifecycleChanged, which toggles the cover and loading, then forwards each
 * event to registered listeners. The last type seen also decides whether a switch to mobile data
 * shows a network tip.
 */
package com.taobao.trip.multimedia.avplayer.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.multimedia.avplayer.AvContext;
import com.taobao.trip.multimedia.avplayer.common.DWLifecycleType;
import com.taobao.trip.multimedia.avplayer.common.IDWCloseViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWHookStartListener;
import com.taobao.trip.multimedia.avplayer.common.IDWLifecycleListener;
import com.taobao.trip.multimedia.avplayer.common.IDWShareViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.INetworkChangedListener;
import com.taobao.trip.multimedia.utils.DWSystemUtils;
import com.taobao.trip.multimedia.utils.DWViewUtil;
import com.taobao.trip.multimedia.utils.NetworkUtils;

import java.util.ArrayList;

public class DWPlayerControlViewController implements IDWLifecycleListener, INetworkChangedListener {

    private DWSilenceViewController silenceViewController;

    AvContext avContext;

    /**
     * Receives every event forwarded by onLifecycleChanged, in insertion order;
     * addLifecycleListener keeps it free of duplicates.
     */
    private ArrayList<IDWLifecycleListener> listeners;
    private DWNoticeViewController noticeViewController;
    private ViewGroup container;
    private ZenvelixImageView coverImage;
    private ImageView playButton;
    private IDWHookStartListener hookStartListener;
    private DWPlayerController playerController;
    /**
     * Last lifecycle type received; it stays null until the first event, so onNetworkChanged does
     * nothing before then.
     */
    private DWLifecycleType lifecycleType;

    public DWPlayerControlViewController(AvContext avContext) {
        this.avContext = avContext;
        listeners = new ArrayList<>();
        container = new FrameLayout(this.avContext.getActivity());
        silenceViewController = new DWSilenceViewController(avContext);
        noticeViewController = new DWNoticeViewController(avContext);
        playerController = new DWPlayerController(avContext);

        FrameLayout.LayoutParams silenceParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        FrameLayout.LayoutParams controlsParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        FrameLayout.LayoutParams titleBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        //顺序
        container.addView(silenceViewController.getView(), silenceParams);
        // Later children draw above earlier ones, so the cover and play button added below sit
        // over the notice layer and controls, and the top bar sits over the bottom controls.
        container.addView(noticeViewController.getViewContainer(), containerParams);
        container.addView(playerController.getRootView(), controlsParams);
        container.addView(playerController.getTopBarView(), titleBarParams);
        //设置封面图片
        coverImage = new ZenvelixImageView(this.avContext.getActivity());
        coverImage.setVisibility(View.GONE);
        coverImage.setImageUrl(avContext.tag);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A view that is not clickable does not consume touches, so taps on the cover reach the
        // views beneath it.
        coverImage.setClickable(false);
        container.addView(coverImage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        //播放按钮
        playButton = new ImageView(this.avContext.getActivity());
        playButton.setVisibility(View.GONE);
        playButton.setImageResource(R.drawable.ic_play_video);
        // The play button is a 46dp square, converted to pixels for the screen density, centered
        // over the video.
        container.addView(playButton, new FrameLayout.LayoutParams(DWViewUtil.dpToPx(this.avContext.getActivity(), 46.0F), DWViewUtil.dpToPx(this.avContext.getActivity(), 46.0F), Gravity.CENTER));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hook that returns true takes over the tap, and playback is not started here.
                if (hookStartListener != null && hookStartListener.start()) {
                    return;
                }
                // Nothing happens without a context or a video, and an offline tap is ignored
                // without any notice.
                if (DWPlayerControlViewController.this.avContext != null && DWPlayerControlViewController.this.avContext.getVideo() != null) {
                    //判断网络情况
                    if (NetworkUtils.isNetworkAvailable(DWPlayerControlViewController.this.avContext.getActivity())) {//网络可用
                        if (NetworkUtils.isWifiAvailable(DWPlayerControlViewController.this.avContext.getActivity())) {//wifi网络
                            hideCover();
                            DWPlayerControlViewController.this.avContext.getVideo().startVideo();
                        } else {//运营商网络,弹窗提示
                            // For example, on mobile data with enabled false the dialog appears;
                            // once the user confirms, enabled is true, so later taps start
                            // playback at once.
                            if (!DWSystemUtils.enabled) {
                                showMobileDataDialog();
                            } else {
                                hideCover();
                                DWPlayerControlViewController.this.avContext.getVideo().startVideo();
                            }

                        }

                    }
                }
            }
        });
        // The notice controller is registered only with the video. The player and silence
        // controllers are also kept in this controller's own list, so they additionally get
        // whatever onLifecycleChanged forwards.
        this.avContext.getVideo().addLifecycleListener(noticeViewController);
        this.avContext.getVideo().addLifecycleListener(silenceViewController);
        this.avContext.getVideo().addLifecycleListener(playerController);
        addLifecycleListener(playerController);
        addLifecycleListener(silenceViewController);
    }

    /**
     * 显示对话框
     */
    private void showMobileDataDialog() {
        // Confirming sets the shared flag before playing, so the prompt is skipped afterwards;
        // cancelling leaves the cover and play button showing.
        avContext.getUiHelper().showDialogWithExtra(null, "当前网络非WIFI，是否确定继续播放？", null, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //继续播放
                DWSystemUtils.enabled = true;
                hideCover();
                avContext.getVideo().startVideo();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消，运营商网络下不播放
            }
        }, true);
    }

    /**
     * Only the forwarding list is cleared; registrations made directly on the video stay in place.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Keeps the top bar visible and locks the close button in the notice layer.
     */
    public void pauseControls() {
        playerController.setTopBarVisible(true);
        noticeViewController.lockCloseButton(true);
    }

    public void hidePlayerControls() {
        playerController.hideControls();
    }

    public void hideCover() {
        coverImage.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
    }

    public void hideNotice() {
        noticeViewController.hideViewContainer();
    }

    /**
     * Silence mode swaps the control bar for the mute bar; only the branch that hides the mute bar
     * checks it for null.
     */
    public void setSilenceMode(boolean silenceMode) {
        if (silenceMode) {
            //隐藏控制模块
            playerController.hideControls();
            //显示模块静音按钮所有子按钮
            silenceViewController.show();
        } else {
            //显示播放控制模块
            playerController.showControls();
            //隐藏静音按钮所有子按钮
            if (silenceViewController != null) {
                silenceViewController.hide();
            }
        }
    }

    /**
     * 添加生命周期监听
     */
    void addLifecycleListener(IDWLifecycleListener listener) {
        // contains compares with equals, so adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The same close listener is shared by the control bar and the notice layer.
     */
    public void setCloseViewClickListener(IDWCloseViewClickListener closeViewClickListener) {
        playerController.setCloseViewClickListener(closeViewClickListener);
        noticeViewController.setCloseListener(closeViewClickListener);
    }

    public void setHookStartListener(IDWHookStartListener hookStartListener) {
        this.hookStartListener = hookStartListener;
    }

    public void setPlayerControlListener(IDWPlayerControlListener playerControlListener) {
        playerController.setPlayerControlListener(playerControlListener);
    }

    public void setShareViewClickListener(IDWShareViewClickListener shareViewClickListener) {
        playerController.setShareViewClickListener(shareViewClickListener);
    }

    @Override
    public void onLifecycleChanged(DWLifecycleType type) {

        lifecycleType = type;

        // Only BEFORE shows the cover and play button; no lifecycle type hides them here, which is
        // left to hideCover.
        if (lifecycleType == DWLifecycleType.BEFORE) {
            coverImage.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }

        // On MID_BEGIN the loading indicator goes away and the whole overlay moves in front of its
        // siblings in the parent view.
        if (lifecycleType == DWLifecycleType.MID_BEGIN) {
            noticeViewController.hideLoading();
            container.bringToFront();
        }

        // Listeners run after this controller's own handling, in the order they were added.
        for (IDWLifecycleListener listener : listeners) {
            listener.onLifecycleChanged(type);
        }
    }

    public void showControls() {
        playerController.setBottomBarVisible(true);
    }

    /**
     * Releasing only shows the control bar again.
     */
    public void releasePlayer() {
        playerController.showControls();
    }

    public void showNotice() {
        noticeViewController.showLoading();
    }

    public void showNetworkNotice() {
        noticeViewController.showNetworkTips();
    }

    public void resetPlayer() {
        playerController.showStartButton();
    }

    public void showCover() {
        coverImage.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    public boolean isControlsShowing() {
        return playerController.isControlsShowing();
    }

    @Override
    public void onNetworkChanged(Context context, NetworkInfo info) {

        // The tip appears only when the new network is mobile and the last lifecycle type was MID.
        // For example, a switch to mobile data after BEFORE or MID_BEGIN shows nothing.
        if (info != null &&
                info.isAvailable() &&
                info.getType() == ConnectivityManager.TYPE_MOBILE &&
                lifecycleType == DWLifecycleType.MID) {
            showNetworkNotice();
        }

    }
}
