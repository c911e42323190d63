/*
 * Builds and drives a video player's bottom control bar, with a play button, current and total
 * time labels, a seek bar on a 0–1000 scale and a fullscreen button, and owns a top bar controller
 * that it shows and hides alongside it. User clicks and seek gestures go to one
 * IDWPlayerControlListener, while player callbacks (prepared, play, pause, progress, error,
 * complete) update icons, labels and seek bar state. A Handler message with what 0, sent five
 * seconds after the controls appear, hides them again. The fields duration and currentPosition are
 * shared between the player's progress callback and the seek bar listener, so a drag can be turned
 * back into a media position.
 */
package com.taobao.trip.multimedia.avplayer.controller;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.ais.vrsdk.panovr.media.IMediaPlayerProxy;
import com.zenvelix.fast.R;
import com.taobao.trip.multimedia.avplayer.AvContext;
import com.taobao.trip.multimedia.avplayer.common.DWLifecycleType;
import com.taobao.trip.multimedia.avplayer.common.IDWCloseViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWLifecycleListener;
import com.taobao.trip.multimedia.avplayer.common.IDWShareViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;
import com.taobao.trip.multimedia.utils.DWLogUtils;
import com.taobao.trip.multimedia.utils.DWSystemUtils;
import com.taobao.trip.multimedia.utils.TimeUtils;

public class DWPlayerController implements IDWVideoLifecycleListener,
		SeekBar.OnSeekBarChangeListener, Handler.Callback,
		IDWLifecycleListener {

	private ControllerHolder controllerHolder;
	private AvContext avContext;
	private Handler handler;
	private FrameLayout rootView;
	private DWTopBarController topBarController;
	/**
	 * Last duration passed to onVideoProgressChanged; it stays 0 until the first progress
	 * callback.
	 */
	private int duration;
	/**
	 * Last position shown, set either by player progress or by a user drag, and sent to seekTo
	 * when the drag ends.
	 */
	private int currentPosition = 0;

	IDWPlayerControlListener playerControlListener;

	DWPlayerController(AvContext avContext) {
		this.avContext = avContext;
		// Inflated with no parent, so the caller must attach getRootView() to a container.
		rootView = (FrameLayout) LayoutInflater.from(this.avContext.getActivity()).inflate(R.layout.multimedia_tbavsdk_video_bottom_controller, null, false);
		controllerHolder = new ControllerHolder();
		controllerHolder.rootView = rootView;
		controllerHolder.controllerLayout = rootView.findViewById(R.id.video_controller_layout);
		controllerHolder.playButton = (ImageView) rootView.findViewById(R.id.video_controller_play_btn);
		controllerHolder.currentTimeView = (TextView) rootView.findViewById(R.id.video_controller_current_time);
		controllerHolder.totalTimeView = (TextView) rootView.findViewById(R.id.video_controller_total_time);
		controllerHolder.seekBar = (SeekBar) rootView.findViewById(R.id.video_controller_seekBar);
		// Seeking stays off until the player reports prepared, start or play.
		controllerHolder.seekBar.setEnabled(false);
		controllerHolder.fullScreenButton = (ImageView) rootView.findViewById(R.id.video_controller_fullscreen);
		// Read once here, so later changes to controlsVisible do not affect the fullscreen button.
		controllerHolder.fullScreenButton.setVisibility(avContext.controlsVisible ? View.VISIBLE : View.GONE);
		controllerHolder.pauseImage = R.drawable.tbavsdk_video_btn_pause;
		controllerHolder.startImage = R.drawable.tbavsdk_video_btn_start;
		controllerHolder.fullscreenImage = R.drawable.tbavsdk_video_fullscreen;
		controllerHolder.unfullscreenImage = R.drawable.tbavsdk_video_unfullscreen;


		if (controllerHolder.playButton != null) {
			controllerHolder.playButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (playerControlListener != null) playerControlListener.playerButtonClick();
				}
			});
		}
		if (controllerHolder.fullScreenButton != null) {
			controllerHolder.fullScreenButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (playerControlListener != null) playerControlListener.screenButtonClick();
						}
					}
			);
		}
		if (controllerHolder.seekBar != null) {
			controllerHolder.seekBar.setOnSeekBarChangeListener(this);
			// A maximum of 1000 makes progress per-mille of duration, e.g. progress 250 with
			// duration 40000 maps to position 10000.
			controllerHolder.seekBar.setMax(1000);
		}

		// Runs handleMessage on the looper of the constructing thread; only what 0, the auto-hide,
		// is used.
		handler = new Handler(this);
		topBarController = new DWTopBarController(this.avContext);
	}

	View getTopBarView() {
		return topBarController.getView();
	}


	public View getRootView() {
		return rootView;
	}

	void setTopBarVisible(boolean visible) {
		topBarController.setPinned(visible);
	}

	/**
	 * Unpins and hides the top bar, hides the bottom layout and cancels any pending auto-hide so
	 * it cannot fire later.
	 */
	void hideControls() {
		setTopBarVisible(false);
		topBarController.updateTopBarVisibility(false);
		controllerHolder.controllerLayout.setVisibility(View.GONE);
		if (handler != null) {
			handler.removeMessages(0);
		}
	}

	void setCloseViewClickListener(IDWCloseViewClickListener listener) {
		topBarController.setCloseViewClickListener(listener);
	}

	void setPlayerControlListener(IDWPlayerControlListener listener) {
		this.playerControlListener = listener;
	}

	void setShareViewClickListener(IDWShareViewClickListener listener) {
		topBarController.setShareViewClickListener(listener);
	}

	@Override
	public boolean handleMessage(Message message) {
		if (DWSystemUtils.isDebuggable()) {
			DWLogUtils.logDebugWithTag("DWPlayerController", "handleMessage >>> what:" + String.valueOf(message.what) + "," + message.toString());
		}
		if (message.what == 0) {
			hideControls();
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}


	void setBottomBarVisible(boolean visible) {
		topBarController.updateCloseButtonVisibility(visible);
	}

	void showControls() {
		// While the player is playing this does nothing, neither showing the layout nor restarting
		// the hide timer.
		if (avContext.isPlaying()) {
			return;
		}
		this.controllerHolder.controllerLayout.setVisibility(View.VISIBLE);

		//show top bar
		if (!avContext.isPlayable()) {
			// When not playable, only the top bar's close button is updated, through
			// setBottomBarVisible, and the top bar's visibility is left as it was.
			setBottomBarVisible(false);
		} else {
			topBarController.updateTopBarVisibility(true);
		}

		// hide the controls again after five seconds
		if (handler != null) {
			// Removing first restarts the five-second countdown instead of stacking several hides.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 5 * 1000);
		}
	}

	void showStartButton() {
		if (controllerHolder != null) {
			if (controllerHolder.playButton != null) {
				controllerHolder.playButton.setImageResource(controllerHolder.startImage);
			}
		}
	}


	boolean isControlsShowing() {
		return controllerHolder.controllerLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onLifecycleChanged(DWLifecycleType lifecycleType) {
		// BEFORE hides everything, MID shows both bars, and MID_BEGIN shows only the top bar.
		if (lifecycleType == DWLifecycleType.BEFORE) {
			getRootView().setVisibility(View.GONE);
			topBarController.hide();
		} else if (lifecycleType == DWLifecycleType.MID) {
			//show
			getRootView().setVisibility(View.VISIBLE);
			topBarController.show();
		} else if (lifecycleType == DWLifecycleType.MID_BEGIN) {
			getRootView().setVisibility(View.GONE);
			topBarController.show();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A negative duration makes the drag position meaningless, so the drag is ignored.
		if (duration < 0) {
			return;
		}
		if (fromUser) {
			// The drag only updates the label here; e.g. progress 500 with duration 60000 gives
			// 30000. The actual seek waits for release.
			int newPosition = (int) (((float) progress / 1000) * duration);
			if (DWSystemUtils.isDebuggable()) {
				DWLogUtils.logDebugWithTag("DWPlayerController", "onProgressChanged >>> progress:" + progress + ", newPosition:" + newPosition);
			}
			currentPosition = newPosition;
			if (controllerHolder != null) {
				controllerHolder.currentTimeView.setText(TimeUtils.formatTime(currentPosition));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// One seek is sent on release, using the last dragged position, or the last reported
		// position if the thumb never moved; showControls then restarts the hide timer unless
		// playing.
		if (playerControlListener != null) playerControlListener.seekTo(currentPosition);
		showControls();
	}

	@Override
	public void onVideoClose() {
		currentPosition = 0;
	}

	@Override
	public void onVideoComplete() {
		// Progress is left where it ended, but seeking is disabled until playback starts again.
		controllerHolder.playButton.setImageResource(controllerHolder.startImage);
		controllerHolder.seekBar.setEnabled(false);
	}

	@Override
	public void onVideoError(Object mediaPlayer, int what, int extra) {
		// Every position display is reset so a later restart begins from zero.
		currentPosition = 0;
		controllerHolder.playButton.setImageResource(controllerHolder.startImage);
		controllerHolder.currentTimeView.setText(TimeUtils.formatTime(0));
		controllerHolder.seekBar.setProgress(0);
		controllerHolder.seekBar.setSecondaryProgress(0);
		controllerHolder.seekBar.setEnabled(false);
	}

	@Override
	public void onVideoFullScreen() {
		//change button icon
		if (controllerHolder.fullScreenButton != null) {
			controllerHolder.fullScreenButton.setImageResource(controllerHolder.unfullscreenImage);
		}

		//fullscreen switch to show
		topBarController.updateTopBarVisibility(true);
		// setTopBarVisible(false) unpins the top bar, so in fullscreen it is shown but can be
		// hidden again by hideControls.
		setTopBarVisible(false);
	}

	@Override
	public void onVideoInfo(Object mediaPlayer, int what, int extra) {

	}

	@Override
	public void onVideoNormalScreen() {
		if (controllerHolder.fullScreenButton != null) {
			controllerHolder.fullScreenButton.setImageResource(controllerHolder.fullscreenImage);
		}
		//fullscreen switch to hide
		topBarController.updateTopBarVisibility(false);
		// This hides the top bar's close button, not the bottom layout.
		setBottomBarVisible(false);
	}

	@Override
	public void onVideoPause(boolean immediately) {
		if (controllerHolder.playButton != null) {
			controllerHolder.playButton.setImageResource(controllerHolder.startImage);
		}
	}

	@Override
	public void onVideoPlay() {
		controllerHolder.seekBar.setEnabled(true);


		if (controllerHolder.playButton != null) {
			controllerHolder.playButton.setImageResource(controllerHolder.pauseImage);
		}
	}

	@Override
	public void onVideoPrepared(Object mediaPlayer) {

		controllerHolder.seekBar.setEnabled(true);
		// This local shadows the field and only sets the total-time label; the field is filled by
		// progress callbacks. For any other player type it stays -1 and the label is left
		// unchanged.
		int duration = -1;
		if (mediaPlayer instanceof MediaPlayer) {
			duration = ((MediaPlayer) mediaPlayer).getDuration();
		} else if (mediaPlayer instanceof IMediaPlayerProxy) {
			duration = ((IMediaPlayerProxy) mediaPlayer).getDuration();
		}
		if (duration >= 0) {
			controllerHolder.totalTimeView.setText(TimeUtils.formatTime(duration));
		}
	}


	@Override
	public void onVideoPreFullScreen() {

	}

	@Override
	public void onVideoPreNormalScreen() {

	}

	@Override
	public void onVideoProgressChanged(int currentPosition, int bufferPercent, int duration) {
		this.duration = duration;
		// Clamps the position so the label and progress never pass the end.
		if (currentPosition > duration) {
			currentPosition = duration;
		}
		controllerHolder.currentTimeView.setText(TimeUtils.formatTime(currentPosition));
		// Rounds up to per-mille, e.g. 12345 of 60000 gives 205.75, shown as 206. With duration 0
		// the clamp makes this 0/0, which is NaN, and the int cast turns it into 0.
		int progress = (int) Math.ceil((currentPosition * 1.0f / duration) * 1000);
		controllerHolder.seekBar.setProgress(progress);
		// bufferPercent (0–100) is scaled by 10 to match the 1000 maximum, e.g. 45 becomes 450.
		controllerHolder.seekBar.setSecondaryProgress(bufferPercent * 10);
		// The clamped value is stored, so a drag release that follows seeks from within range.
		this.currentPosition = currentPosition;
	}

	@Override
	public void onVideoSeekTo(int position) {

	}

	@Override
	public void onVideoStart() {
		controllerHolder.seekBar.setEnabled(true);
		if (controllerHolder.playButton != null) {
			controllerHolder.playButton.setImageResource(controllerHolder.pauseImage);
		}
		// showControls returns early if the player already reports playing, so the controls may
		// stay hidden here.
		showControls();

		if (handler != null) {
			// Sent without removing earlier messages, so a hide is due five seconds after start
			// even when showControls scheduled nothing.
			handler.sendEmptyMessageDelayed(0, 5 * 1000);
		}
	}


}
