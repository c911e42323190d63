/*
 * Overlays a video with a loading spinner, error or network messages, a retry icon and a close
 * button, all from one inflated layout that getViewContainer hands to the caller. Player lifecycle
 * callbacks and the two click handlers drive the visible state through showLoading,
 * showErrorMessage, showNetworkTips and hideLoading. The closeLocked flag is shared by
 * lockCloseButton and showCloseButton and decides whether later requests may show the close
 * button.
 */
package com.taobao.trip.multimedia.avplayer.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.multimedia.avplayer.AvContext;
import com.taobao.trip.multimedia.avplayer.common.IDWCloseViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;
import com.taobao.trip.multimedia.utils.NetworkUtils;

public class DWNoticeViewController implements IDWVideoLifecycleListener{
	private ViewGroup viewContainer;
	private ImageView retryImage;
	private ImageView closeButton;
	private TextView noticeText;
    private ProgressBar loadingBar;
    AvContext avContext;
    private Animation rotateAnimation;
    
    IDWCloseViewClickListener closeListener;
    
    /**
     * While true, showCloseButton without forceShow and any further lockCloseButton call are
     * ignored; showCloseButton and lockCloseButton(false) set it back to false.
     */
    private boolean closeLocked = false;
	DWNoticeViewController(AvContext context) {
		avContext = context;
		viewContainer = (ViewGroup) LayoutInflater.from(
				avContext.getActivity()).inflate(R.layout.multimedia_tbavsdk_video_notice, null,
				false);
		//loading
		loadingBar = (ProgressBar)viewContainer.findViewById(R.id.tbavsdk_video_loading);
		loadingBar.setIndeterminateDrawable(avContext.getActivity().getResources().getDrawable(R.drawable.tbavsdk_video_loading));
		// Pivoting at half the view's own width and height spins the bar about its centre; with
		// 600 ms, linear interpolation and infinite repeats it turns once every 0.6 s until
		// cleared.
		rotateAnimation = new RotateAnimation(0,360,RotateAnimation.RELATIVE_TO_SELF,.5f,RotateAnimation.RELATIVE_TO_SELF,.5f);
		rotateAnimation.setDuration(600);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		
		retryImage = (ImageView)viewContainer.findViewById(R.id.tbavsdk_video_retry_img);
		retryImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking the network first means an offline tap only refreshes the no-network
				// message and never starts a retry or the spinner.
				if(!NetworkUtils.isNetworkAvailable(avContext.getActivity())){
					showNoNetwork();
					return;
				}
				avContext.getVideo().retryVideo();
				showLoading();
			}
		});
		noticeText = (TextView)viewContainer.findViewById(R.id.tbavsdk_video_notice_tv);
		closeButton = (ImageView)viewContainer.findViewById(R.id.video_controller_close);
		closeButton.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				// A listener whose hook() returns true takes over the close; otherwise the video
				// itself is closed.
				if ( closeListener != null && closeListener.hook() ){
					return;
				}
				avContext.getVideo().closeVideo();
			}
		});
	}
	
	void showNoNetwork(){
		showErrorMessage(avContext.getActivity().getString(R.string.tbavsdk_nonetwork_state));
	}
	
	private void showErrorMessage(String message){
		if(viewContainer != null && avContext != null){
			viewContainer.setBackgroundColor(avContext.getActivity().getResources().getColor(R.color.dw_tbavsdk_black_a));
			// Passing false means the close button stays hidden if it is locked.
			showCloseButton(false);
			retryImage.setVisibility(View.VISIBLE);
			noticeText.setText(message);
			loadingBar.clearAnimation();
			loadingBar.setVisibility(View.GONE );
			viewContainer.setVisibility(View.VISIBLE);
			noticeText.setVisibility(View.VISIBLE);
		}
	}
	
	public View getViewContainer() {
		return viewContainer;
	}
	
	void lockCloseButton( boolean locked ){
		// Once locked, even lockCloseButton(false) does nothing; only showCloseButton(true) clears
		// the flag. Otherwise the button is hidden whatever the argument, which only decides
		// whether later show requests are refused.
		if ( closeLocked ) return;
		if(closeButton != null && closeButton.getVisibility() != View.GONE ){
			closeButton.setVisibility(View.GONE);
		}
		closeLocked = locked;
	}
	void hideLoading(){
		loadingBar.clearAnimation();
		loadingBar.setVisibility(View.GONE );
		// Only the spinner and background change; the container stays visible, so any notice text
		// or retry icon shown earlier remains.
		viewContainer.setBackgroundColor(avContext.getActivity().getResources().getColor(R.color.tbavsdk_transparent));
	}
	
	void hideViewContainer(){
		if(viewContainer != null && viewContainer.getVisibility() != View.GONE){
			viewContainer.setVisibility(View.GONE);
		}
	}
	
	void setCloseListener( IDWCloseViewClickListener listener ){
		this.closeListener = listener;
	}
	
	void showCloseButton( boolean forceShow ){
		// forceShow skips both the null check and the lock.
		if ( ( closeButton == null || closeLocked ) && !forceShow )
			return;
		closeLocked = false;
		// The lock is cleared before this check, so in full screen the lock is released but the
		// button stays hidden.
		if ( avContext.getVideo().isFullScreen()){
			return;
		}
			closeButton.setVisibility(View.VISIBLE);
	}
	
	
	void showLoading(){
	    if(viewContainer != null && avContext != null){
			retryImage.setVisibility(View.GONE);
			noticeText.setVisibility(View.GONE);
			// Hides the close button during loading without locking it.
			lockCloseButton(false);
			if(null != rotateAnimation){
				loadingBar.setAnimation(rotateAnimation);
				rotateAnimation.start();
			}
			loadingBar.setVisibility(View.VISIBLE);
    		viewContainer.setVisibility(View.VISIBLE);
    		viewContainer.setBackgroundColor(avContext.getActivity().getResources().getColor(R.color.dw_tbavsdk_black_a));
	    }
	}
	
    void showNetworkTips(){
    	if(viewContainer != null && avContext != null){
            noticeText.setText(avContext.getActivity().getResources().getString(R.string.tbavsdk_networktips));
            noticeText.setVisibility(View.VISIBLE);
            // A playable video hides the close button; otherwise it is shown unless locked.
            if ( avContext.isPlayable()){
            	lockCloseButton(false);
            }else 
            	showCloseButton(false);
            viewContainer.setBackgroundColor(avContext.getActivity().getResources().getColor(R.color.dw_tbavsdk_black_a));
            viewContainer.setVisibility(View.VISIBLE);
            // isPlaying is read once, at call time; 5000 ms later the container is hidden whatever
            // it shows then, including a spinner or error that appeared meanwhile.
            if ( avContext.isPlaying()){
            	 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	  				
	  				@Override
	  				public void run() {
	  					viewContainer.setVisibility(View.GONE);
	  				}
	  			}, 5*1000);
            }
    	}
    }

	
	@Override
	public void onVideoError(Object videoView, int what, int extra) {
		if(NetworkUtils.isNetworkAvailable(avContext.getActivity())){
			// This Handler posts to the calling thread's looper; the 2000 ms wait gives the player
			// time to leave the error state before the message is shown.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// only report the error if the video is still in state 3 after the delay
					if(avContext.getVideo().getVideoState() != 3){
						return;
					}
					if(avContext != null)
						showErrorMessage(avContext.getActivity().getString(R.string.dw_tbavsdk_error_io));
				}
			}, 2*1000);
			
		}else{
			showNoNetwork();
		}
	}


	@Override
	public void onVideoFullScreen() {
	}


	@Override
	public void onVideoNormalScreen() {
		// Visible notice text means a message is on screen, so the close button is offered again
		// on leaving full screen; with no message it is hidden.
		if ( noticeText.getVisibility() == View.GONE )
			lockCloseButton(false);
		else
			showCloseButton(false);
	}
	
	@Override
	public void onVideoPrepared(Object videoView) {
		hideLoading();
	}


	@Override
	public void onVideoStart() {
		hideLoading();
		lockCloseButton(false);
	}
	
	@Override
	public void onVideoPlay() {
		hideLoading();

		// The retry icon and the container's visibility are left as they are.
		noticeText.setVisibility(View.GONE );
	}


	@Override
	public void onVideoClose() {
		
	}


	@Override
	public void onVideoComplete() {
		
	}


	@Override
	public void onVideoInfo(Object videoView, int what, int extra) {
		
	}


	@Override
	public void onVideoPause(boolean finish) {
		
	}


	@Override
	public void onVideoPreFullScreen() {
		// Hidden before entering full screen; showCloseButton also declines to show it while full
		// screen.
		lockCloseButton(false);
	}


	@Override
	public void onVideoPreNormalScreen() {
		
	}


	@Override
	public void onVideoProgressChanged(int position, int total, int percent) {
		
	}


	@Override
	public void onVideoSeekTo(int position) {
		
	}
	
}
