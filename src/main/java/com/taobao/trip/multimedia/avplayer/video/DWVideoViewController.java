/*
 * Wraps a TextureVideoView made for an AvContext's activity, forwards most playback calls to it,
 * and listens for connectivity and headset-plug broadcasts that can call pauseVideo or reach
 * network listeners. For full screen, shrink moves the display view's container into the window
 * decor view and rotates it 0 to 90 degrees, and expand rotates it back, reattaches it to its
 * first parent and restores its saved transform. toggleFullScreen picks the direction from
 * fullScreen and refuses overlapping toggles using animating and the two animator sets. release
 * closes the view, unregisters the receiver, cancels animators and drops posted work.
 */
package com.taobao.trip.multimedia.avplayer.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.avplayer.AvContext;
import com.taobao.trip.multimedia.avplayer.cache.library.PlayerEnvironment;
import com.taobao.trip.multimedia.avplayer.common.IDWBackKeyEvent;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;
import com.taobao.trip.multimedia.avplayer.common.INetworkChangedListener;
import com.taobao.trip.multimedia.utils.DWSystemUtils;
import com.taobao.trip.multimedia.utils.DWViewUtil;

import app.util.FloatMathHelper;
import app.util.IntentFilterFactory;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class DWVideoViewController implements IDWVideo , IDWBackKeyEvent {

    /**
     * Static hook checked at the top of most methods: when InstrumentAPI.support(flag, key) is
     * true, the method passes this and its arguments to surgeon$dispatch under its own string key
     * and returns that result instead of running its body.
     */
    private transient static  ISurgeon $surgeonFlag;
    /**
     * Becomes true only when shrink's posted end step runs, and false in expand's end callback;
     * isPlaying and isFullScreen both return it, and toggleFullScreen and onBackKeyDown branch on
     * it.
     */
    boolean fullScreen;
    BaseVideoView videoView;
    AvContext context;
    /**
     * startVideo calls this without a null check, so it must be set through setOnStartListener
     * before startVideo runs in any play state other than 1 or 2.
     */
    private OnStartListener startListener;
    /**
     * Window brightness read right after shrink is set up and written back to the window when
     * expand begins; it is 0 until the first shrink.
     */
    private int               savedBrightness;
    /**
     * Window decor view, fetched lazily and cast to FrameLayout; it hosts videoContainer from
     * shrink until expand's posted step removes it.
     */
    FrameLayout decorView;
    /**
     * Container scale and translation captured by shrink before it animates, and reapplied in
     * expand's final posted step so the container returns to its earlier transform.
     */
    float                       savedScaleY;
    float                       savedScaleX;
    float                       savedTranslationY;
    float                       savedTranslationX;
    /**
     * Container of the display view and that container's parent, captured together only while both
     * are null; the first pair is kept, so expand can reattach to the original parent even though
     * the container's parent is then the decor view.
     */
    ViewGroup videoContainer;
    ViewGroup parentContainer;
    /**
     * Set when shrink or expand begins and cleared in their end or cancel callbacks;
     * toggleFullScreen ignores calls while it is true.
     */
    boolean                     animating;
    private AnimatorSet         expandAnimator;
    AnimatorSet                 shrinkAnimator;
    /**
     * screenWidth is measured only while it is 0 and then reused; screenHeight is re-read on every
     * shrink and expand.
     */
    int screenWidth;
    int screenHeight;
    private boolean restoring;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this controller; it carries the animation start and finishing steps, and release empties it.
     */
    Handler handler             = new Handler();
    /**
     * When true, setVideoUrl rewrites the URL through PlayerEnvironment's proxy unless a system
     * HTTP proxy host is set.
     */
    private boolean             proxyEnabled = true;
    /**
     * Mute state from the previous setMuted call; unmuting scales the level only when this is
     * still true.
     */
    private boolean             muted;
    private BroadcastReceiver   connectivityReceiver;
    /**
     * Created on the first addNetworkListener; each connectivity broadcast reaches every entry in
     * order, and release clears it.
     */
    List<INetworkChangedListener> networkListeners;
    /**
     * Window position of parentContainer as {x, y}, measured by shrink and reused in expand's
     * translation targets; both stay 0 until a shrink measures them.
     */
    int[]                       windowOffset = new int[2];;
    /**
     * Last URI string handed to the view: the caller's URL, or its proxy form when proxying
     * applies.
     */
    private String              videoUrl;

    public interface OnStartListener{
        void start();
    }

    /**
     * Builds the TextureVideoView on the context's activity and registers the broadcast receiver
     * at once, so release must run later to unregister it; unlike most methods it has no dispatch
     * check.
     */
    public DWVideoViewController(AvContext context,boolean mute){
        this.context = context;
        TextureVideoView textureVideoView = new TextureVideoView(context.getActivity(),true);
        this.videoView=textureVideoView;
        textureVideoView.setMuted(mute);
        initNetWorkChangeReceiver();
    }

    public void setMuted(boolean muted) {
        if(InstrumentAPI.support($surgeonFlag,"8")){$surgeonFlag.surgeon$dispatch("8",new Object[]{this,muted});return;}
        // Muting passes 0 to the view's setSpeed.
        if(muted){
            videoView.setSpeed(0);
        } else{
            float volume = 1.0f;
            // Only an unmute that follows a mute is scaled; any other unmute passes 1.0.
            if(this.muted){
                AudioManager audioManager = (AudioManager) context.getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // Level is the music stream volume over its maximum, capped at 0.25: 6 of 15 gives
                // 0.4 and becomes 0.25, while 2 of 15 stays about 0.133.
                volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if(volume > 0.25f){
                    volume = 0.25f;
                }
            }

            videoView.setSpeed(volume);
        }
        // Stored after the branch so the check above compares against the previous call's state.
        this.muted=muted;
    }

    /**
     * Only turns looping off with setLooping2(false); the receiver calls it on headset unplug and
     * on a mobile connection in play state 1.
     */
    public void pauseVideo() {
        if(InstrumentAPI.support($surgeonFlag,"18")){$surgeonFlag.surgeon$dispatch("18",new Object[]{this});return;}
        videoView.setLooping2(false);
    }

    /**
     * Stops playback on the view; togglePlay calls it after rewinding to 0.
     */
    public void resetPlayback() {
        if(InstrumentAPI.support($surgeonFlag,"17")){$surgeonFlag.surgeon$dispatch("17",new Object[]{this});return;}
        videoView.stopPlayback();
    }

    public void setOnStartListener(OnStartListener startListener) {
        if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this,startListener});return;}
        this.startListener = startListener;
    }

    /**
     * url must be non-null, since startsWith is called on it; every call that is not dispatched
     * ends by setting the view's URI.
     */
    public void setVideoUrl(final String url){
        if(InstrumentAPI.support($surgeonFlag,"7")){$surgeonFlag.surgeon$dispatch("7",new Object[]{this,url});return;}
        String tmpUrl = url;
        if(url.startsWith("//")){

        }
        // The raw URL is kept as is when proxying is off or a system proxy host is present.
        this.videoUrl=tmpUrl;
        if (proxyEnabled ) {
            String proxyHost = "";
            // If reading the property throws, proxyHost stays empty, which sends the code down the
            // proxy branch below.
            try {
                proxyHost = System.getProperty("http.proxyHost");
            } catch (Exception e) {
            }
            // Route through the local cache proxy only when no system proxy is set
            if(!TextUtils.isEmpty(proxyHost)){
            } else{
                // The proxy URL is built from the raw URL passed in.
                videoUrl = PlayerEnvironment.getInstance(context.getActivity()).getProxyUrl(tmpUrl);
            }
        }
        videoView.setUri(Uri.parse(videoUrl));
    }

    /**
     * Branches on the view's play state: 5 or 8 refreshes layout first, then state 4 (or suspended
     * with restore state 4) rewinds to 0 and stops playback, and any other state refreshes layout.
     */
    public void togglePlay() {
        if(InstrumentAPI.support($surgeonFlag,"6")){$surgeonFlag.surgeon$dispatch("6",new Object[]{this});return;}
        if(videoView.getPlayState() == 5 || videoView.getPlayState() == 8){
            videoView.updateLayout();
        }
        if(videoView.getPlayState() == 4 || (videoView.isSuspended() && videoView.getRestoreState() == 4)){
            // While suspended the rewind goes through the saved position; seekTo3 is used only
            // when the view is not suspended.
            if(videoView.isSuspended()){
                videoView.setSavedPosition(0);
            } else{
                videoView.seekTo3(0);
            }
            resetPlayback();
            return;
        } else{
            videoView.updateLayout();
        }
    }

    public void toggleFullScreen() {

        if(InstrumentAPI.support($surgeonFlag,"24")){$surgeonFlag.surgeon$dispatch("24",new Object[]{this});return;}
        // Returns while either animator runs, so a second toggle cannot start the opposite
        // animation midway.
        if((null != shrinkAnimator && shrinkAnimator.isRunning()) || (null != expandAnimator && expandAnimator.isRunning()))
            return;
        // Also covers the gap after shrink sets animating but before its posted start, when
        // shrinkAnimator is not yet running.
        if(animating)
            return;
        // isPlaying returns fullScreen, so in full screen this takes the expand path and restores
        // the saved window brightness; otherwise it shrinks and saves the current brightness.
        if(isPlaying()){
            expand();
            DWViewUtil.setWindowBrightness(context.getActivity(), savedBrightness);
        } else{
            shrink();
            // Read after shrink returns, which is before its animation starts, because shrink only
            // posts the start.
            savedBrightness =  DWViewUtil.getWindowBrightness(context.getActivity());
        }
        return;
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        if(InstrumentAPI.support($surgeonFlag,"34")){$surgeonFlag.surgeon$dispatch("34",new Object[]{this,proxyEnabled});return;}
        this.proxyEnabled = proxyEnabled;
    }

    /**
     * Returns fullScreen, the same value as isFullScreen.
     */
    @Override public boolean isPlaying() {
        if(InstrumentAPI.support($surgeonFlag,"26")){return ((Boolean)$surgeonFlag.surgeon$dispatch("26",new Object[]{this})).booleanValue();}
        return fullScreen;
    }

    /**
     * Returns the view's buffer percent.
     */
    @Override public int getSurfaceRotation() {
        if(InstrumentAPI.support($surgeonFlag,"14")){return ((Integer)$surgeonFlag.surgeon$dispatch("14",new Object[]{this})).intValue();}
        return videoView.getBufferPercent();
    }

    /**
     * Forwards the float to the view's setVolume; expand's final step passes the system screen
     * brightness here.
     */
    @Override
    public void setBrightness(float vol){
        if(InstrumentAPI.support($surgeonFlag,"16")){$surgeonFlag.surgeon$dispatch("16",new Object[]{this,vol});return;}
        videoView.setVolume(vol);
    }

    /**
     * Calls the view's start4.
     */
    @Override public void closeVideo() {
        if(InstrumentAPI.support($surgeonFlag,"21")){$surgeonFlag.surgeon$dispatch("21",new Object[]{this});return;}
        videoView.start4();
    }

    /**
     * Passes the int to the view's setDisplayMode.
     */
    @Override
    public void setVolume(int screenMode){
        if(InstrumentAPI.support($surgeonFlag,"12")){$surgeonFlag.surgeon$dispatch("12",new Object[]{this,screenMode});return;}
        videoView.setDisplayMode(screenMode);
    }

    @Override
    public void addLifecycleListener(IDWVideoLifecycleListener listener){
        if(InstrumentAPI.support($surgeonFlag,"28")){$surgeonFlag.surgeon$dispatch("28",new Object[]{this,listener});return;}
       videoView.addLifecycleListener(listener);
    }

    /**
     * Returns the view's playback speed.
     */
    @Override
    public float getBrightness(){
        if(InstrumentAPI.support($surgeonFlag,"15")){return ((Float)$surgeonFlag.surgeon$dispatch("15",new Object[]{this})).floatValue();}
        return videoView.getPlaybackSpeed();
    }

    /**
     * Returns the view's getDuration value, while getDuration below returns the view's current
     * position.
     */
    @Override public int getCurrentPosition() {
        if(InstrumentAPI.support($surgeonFlag,"23")){return ((Integer)$surgeonFlag.surgeon$dispatch("23",new Object[]{this})).intValue();}
        return videoView.getDuration();
    }

    @Override public int getDuration() {
        if(InstrumentAPI.support($surgeonFlag,"22")){return ((Integer)$surgeonFlag.surgeon$dispatch("22",new Object[]{this})).intValue();}
        return videoView.getCurrentPosition();
    }

    @Override public int getSurfaceHeight() {
        if(InstrumentAPI.support($surgeonFlag,"10")){return ((Integer)$surgeonFlag.surgeon$dispatch("10",new Object[]{this})).intValue();}
        return videoView.getVideoHeight();
    }

    @Override public int getSurfaceWidth() {
        if(InstrumentAPI.support($surgeonFlag,"9")){return ((Integer)$surgeonFlag.surgeon$dispatch("9",new Object[]{this})).intValue();}
        return videoView.getVideoWidth();
    }

    @Override public int getVideoState() {
        if(InstrumentAPI.support($surgeonFlag,"25")){return ((Integer)$surgeonFlag.surgeon$dispatch("25",new Object[]{this})).intValue();}
        return videoView.getPlayState();
    }

    @Override public int getVolume() {
        if(InstrumentAPI.support($surgeonFlag,"13")){return ((Integer)$surgeonFlag.surgeon$dispatch("13",new Object[]{this})).intValue();}
        return videoView.getVolume();
    }

    /**
     * True whenever the view reports a non-null Uri; there is no dispatch check here.
     */
    @Override
    public boolean isPlayable() {
        return videoView.getUri() != null;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Maximum music-stream level, the same divisor setMuted uses.
     */
    @Override
    public int getMaxVolume() {
        AudioManager audioManager = (AudioManager) context.getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * In full screen it consumes the key and asks toggleFullScreen to expand, returning true even
     * when that toggle is ignored because an animation is running; otherwise it returns false so
     * the caller handles the key.
     */
    @Override
    public boolean onBackKeyDown(KeyEvent event) {
        if(InstrumentAPI.support($surgeonFlag,"35")){return ((Boolean)$surgeonFlag.surgeon$dispatch("35",new Object[]{this,event})).booleanValue();}
        if(fullScreen){
            toggleFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Refreshes layout only in play state 3, or when suspended with restore state 3; any other
     * state does nothing.
     */
    @Override
    public void retryVideo() {
        if(InstrumentAPI.support($surgeonFlag,"27")){$surgeonFlag.surgeon$dispatch("27",new Object[]{this});return;}
        if(videoView.getPlayState() == 3 || (videoView.isSuspended() && videoView.getRestoreState() == 3))
            videoView.updateLayout();
    }

    /**
     * Forwards to the view's seekTo3 with no range check.
     */
    @Override public void seekTo(int seekTime) {
        if(InstrumentAPI.support($surgeonFlag,"20")){$surgeonFlag.surgeon$dispatch("20",new Object[]{this,seekTime});return;}
        videoView.seekTo3(seekTime);
    }

    /**
     * Skips play states 1 and 2; any other state calls startListener.start(), so the listener
     * decides how playback begins.
     */
    @Override
    public void startVideo() {
        if(InstrumentAPI.support($surgeonFlag,"4")){$surgeonFlag.surgeon$dispatch("4",new Object[]{this});return;}
        if(videoView.getPlayState() != 1 && videoView.getPlayState() != 2){
            startListener.start();
        }
    }

    /**
     * Null is ignored but duplicates are not, so a listener added twice is notified twice per
     * broadcast.
     */
    public void addNetworkListener(INetworkChangedListener listener){

        if(InstrumentAPI.support($surgeonFlag,"39")){$surgeonFlag.surgeon$dispatch("39",new Object[]{this,listener});return;}
        if(listener == null){
            return;
        }
        if(networkListeners == null){
            networkListeners = new ArrayList<INetworkChangedListener>();
        }
        networkListeners.add(listener);
    }

    public void release() {
        if(InstrumentAPI.support($surgeonFlag,"40")){$surgeonFlag.surgeon$dispatch("40",new Object[]{this});return;}
        // unregisterReceiver nulls the receiver after unregistering, so a second release does not
        // unregister twice.
        videoView.close();
        unregisterReceiver();
        if(networkListeners != null){
            networkListeners.clear();
        }
        // Cancelling an AnimatorSet runs its listeners' onAnimationCancel and then onAnimationEnd,
        // and the end callbacks post finishing work to handler.
        if(expandAnimator != null && expandAnimator.isRunning()){
            expandAnimator.cancel();
        }
        if(shrinkAnimator != null && shrinkAnimator.isRunning()){
            shrinkAnimator.cancel();
        }
        // Cleared last so the Runnables posted by those end callbacks, and any pending shrink
        // start, are dropped before they run.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    // Moves the video container into the decor view and rotates it to landscape.
    private void shrink() {
        if(InstrumentAPI.support($surgeonFlag,"32")){$surgeonFlag.surgeon$dispatch("32",new Object[]{this});return;}
        restoring=false;
        // Needs the display view to have a parent and a grandparent; it returns before setting
        // animating, so later toggles stay possible.
        if(getDisplayView().getParent() == null || getDisplayView().getParent().getParent() == null)
            return;
        animating=true;
        if(videoContainer == null && parentContainer == null){
            videoContainer = (ViewGroup) getDisplayView().getParent();
            parentContainer = (ViewGroup) videoContainer.getParent();
        }
        // Hardware layer for the animation; the posted end step sets it back to none.
        videoContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // A fresh array each shrink; the parent's window position becomes the container's margins
        // in the decor view, so it first appears where it was.
        windowOffset = new int[2];
        parentContainer.getLocationInWindow(windowOffset);

        // Saved before any animator changes them; expand restores them.
        savedTranslationX = videoContainer.getTranslationX();
        savedTranslationY = videoContainer.getTranslationY();
        savedScaleX = videoContainer.getScaleX();
        savedScaleY = videoContainer.getScaleY();
        if(decorView == null){
            decorView = (FrameLayout) context.getActivity().getWindow().getDecorView();
        }
        screenWidth = this.screenWidth==0 ? DWViewUtil.getScreenWidth(context.getActivity()):this.screenWidth;
        screenHeight = DWViewUtil.getScreenHeight(context.getActivity());
        // Reparented only when not already in the decor view.
        if(videoContainer.getParent() != decorView){
            parentContainer.removeView(videoContainer);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
            // Width and height start from context.mode and context.state, the same pair the
            // rotation listener grows from.
            lp.gravity = 0;
            lp.width = context.mode;
            lp.height = context.state;
            if(lp.topMargin != windowOffset[1]){
                lp.topMargin = windowOffset[1];
            }
            if(lp.leftMargin != windowOffset[0]){
                lp.leftMargin = windowOffset[0];
            }
            decorView.addView(videoContainer, lp);
        }

        // If the container ends screenHeight wide and screenWidth tall at margins (x, y), these
        // shifts move its center to the screen center, where the 90-degree turn fills the screen.
        // With a 1080 by 1920 screen and offset (0, 300): transX = (1080 - 1920) / 2 - 0 = -420
        // and transY = (1920 - 1080) / 2 - 300 = 120, giving a center of (0 + 960 - 420, 300 + 540
        // + 120) = (540, 960).
        int transX = (screenWidth - screenHeight) / 2 - windowOffset[0];

        int transY = (screenHeight - screenWidth) / 2 - windowOffset[1];

        // Translations animate from their current values; rotation runs from 0 to 90 degrees.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(videoContainer, "translationX", transX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(videoContainer, "translationY", transY);
        final ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(videoContainer, "rotation", 0, 90);
        // Separate play calls with no ordering between them, so all three run together for 300 ms.
        shrinkAnimator = new AnimatorSet();
        shrinkAnimator.setDuration(300);
        shrinkAnimator.play(rotationAnimator);
        shrinkAnimator.play(translationXAnimator);
        shrinkAnimator.play(translationYAnimator);
        // Started in a later handler message; when that is the calling thread, the listeners added
        // below are attached and the reparenting is queued before the set starts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this});return;}
                shrinkAnimator.start();
            }
        });
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this,animation});return;}
                // Each frame rebuilds the layout params from the angle with
                // FloatMathHelper.multiplyDivideAdd, given the gap to the screen size, the angle,
                // 90 and the starting size, and keeps the margins at the window offset so the
                // top-left stays anchored.
                float rotation = (Float) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = (int) FloatMathHelper.multiplyDivideAdd(screenHeight - context.mode, rotation, 90, context.mode);
                layoutParams.height = (int) FloatMathHelper.multiplyDivideAdd(screenWidth - context.state, rotation, 90, context.state);
                layoutParams.topMargin = windowOffset[1];
                layoutParams.leftMargin = windowOffset[0];
                videoContainer.setLayoutParams(layoutParams);
            }
        });
        shrinkAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this,animation});}
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if(InstrumentAPI.support($surgeonFlag,"2")){$surgeonFlag.surgeon$dispatch("2",new Object[]{this,animation});return;}
                // Cleared at once; the rest is posted, so it runs after this callback returns.
                animating = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this});return;}
                        videoContainer.requestLayout();
                        // fullScreen turns true only here, so isPlaying stays false until this
                        // posted step runs.
                        fullScreen = true;
                        // Pauses the view, then hands this controller to
                        // context.dispatchBackKeyDown.
                        videoView.pause();
                        if(context != null){
                            context.dispatchBackKeyDown(DWVideoViewController.this);
                        }

                        videoContainer.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if(InstrumentAPI.support($surgeonFlag,"3")){$surgeonFlag.surgeon$dispatch("3",new Object[]{this,animation});return;}
                // Only animating is reset here; the end callback that follows a cancel still posts
                // the finishing step.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if(InstrumentAPI.support($surgeonFlag,"4")){$surgeonFlag.surgeon$dispatch("4",new Object[]{this,animation});}
            }
        });
        // Runs synchronously, before the posted animation start.
        videoView.releasePlayer();
    }

    // Rotates the video container back and returns it to its original parent.
    private void expand() {
        if(InstrumentAPI.support($surgeonFlag,"33")){$surgeonFlag.surgeon$dispatch("33",new Object[]{this});return;}
        // Same attachment check as shrink; on failure animating is left unchanged.
        if(getDisplayView().getParent() == null || getDisplayView().getParent().getParent() == null)
            return;
        animating=true;
        if(videoContainer == null && parentContainer == null){
            videoContainer = (ViewGroup) getDisplayView().getParent();
            parentContainer = (ViewGroup) videoContainer.getParent();
        }
        videoContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        screenWidth = this.screenWidth==0 ? DWViewUtil.getScreenWidth(context.getActivity()):this.screenWidth;
        screenHeight = DWViewUtil.getScreenHeight(context.getActivity());
        if(decorView == null){
            decorView = (FrameLayout) context.getActivity().getWindow().getDecorView();
        }
        // The update listener sets gravity CENTER, so if the container ends context.mode wide and
        // context.state tall, these shifts bring its top-left back to the window offset. With a
        // 1080 by 1920 screen, context.mode 1080, context.state 600 and offset (0, 300): transX =
        // 0 and transY = -(1920 - 600) / 2 + 300 = -360, so the centered top edge at 660 lands at
        // 300.
        int transX = -(screenWidth - context.mode) / 2 + windowOffset[0];
        int transY = -(screenHeight - context.state) / 2 + windowOffset[1];
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(videoContainer, "translationX", transX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(videoContainer, "translationY", transY);
        expandAnimator = new AnimatorSet();
        // Rotation animates from its current value, 90 after a finished shrink, to 0.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(videoContainer, "rotation", 0);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this,animation});return;}
                // Per frame the size is derived from the angle as in shrink, but the container is
                // centered by gravity with no margins.
                float ratio = (Float) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = (int) FloatMathHelper.multiplyDivideAdd(screenHeight - context.mode, ratio, 90, context.mode);
                layoutParams.height = (int) FloatMathHelper.multiplyDivideAdd(screenWidth - context.state, ratio, 90, context.state);
                layoutParams.gravity = Gravity.CENTER;
                videoContainer.setLayoutParams(layoutParams);
            }
        });
        expandAnimator.setDuration(300);
        expandAnimator.play(rotationAnimator);
        expandAnimator.play(animatorX);
        expandAnimator.play(animatorY);
        // Started directly, unlike shrink's posted start.
        expandAnimator.start();
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this,animation});}
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(InstrumentAPI.support($surgeonFlag,"2")){$surgeonFlag.surgeon$dispatch("2",new Object[]{this,animation});return;}
                // Clears animating at once and posts the reattachment; fullScreen and
                // dispatchBackKeyUp below run before that post.
                animating = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this});return;}
                        // New centered MATCH_PARENT params replace the margins set in shrink.
                        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                        videoContainer.requestLayout();
                        // Moved back into the parent captured on the first shrink.
                        decorView.removeView(videoContainer);
                        parentContainer.addView(videoContainer, p);
                        videoContainer.setTranslationX(savedTranslationX);
                        videoContainer.setTranslationY(savedTranslationY);
                        videoContainer.setScaleX(savedScaleX);
                        videoContainer.setScaleY(savedScaleY);
                        videoContainer.requestLayout();
                        videoView.resume();
                        videoContainer.setLayerType(View.LAYER_TYPE_NONE, null);
                        // Skipped when context or its activity is null; otherwise the system
                        // screen brightness goes through setBrightness to the view.
                        if(context != null && context.getActivity() != null) {
                            setBrightness(DWSystemUtils.getScreenBrightness(context.getActivity()));
                        }
                    }
                });
                fullScreen = false;
                if(context != null){
                    context.dispatchBackKeyUp(DWVideoViewController.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if(InstrumentAPI.support($surgeonFlag,"3")){$surgeonFlag.surgeon$dispatch("3",new Object[]{this,animation});return;}
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if(InstrumentAPI.support($surgeonFlag,"4")){$surgeonFlag.surgeon$dispatch("4",new Object[]{this,animation});}
            }
        });
        // Called right after the animation is set up, while it runs.
        videoView.prepare();
    }

    /**
     * Builds the receiver once and registers it with the activity for connectivity and
     * headset-plug broadcasts; the constructor calls it.
     */
    private void initNetWorkChangeReceiver() {
        if(InstrumentAPI.support($surgeonFlag,"38")){$surgeonFlag.surgeon$dispatch("38",new Object[]{this});return;}
        IntentFilter filter = IntentFilterFactory.createIntentFilter(ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_HEADSET_PLUG);
        // Built only while no receiver exists; when dispatch key 36 is supported, building is
        // handed to the dispatcher instead.
        if (connectivityReceiver == null) {
            if(InstrumentAPI.support($surgeonFlag,"36")){
                $surgeonFlag.surgeon$dispatch("36",new Object[]{this});
            } else {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context mContext, Intent intent) {
                    if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this,mContext,intent});return;}
                    String s = intent.getAction();
                    // Headset broadcasts act only when a state extra is present, and exceptions
                    // while reading it are logged as a warning rather than thrown.
                    if(Intent.ACTION_HEADSET_PLUG.equals(s)){
                        if(intent.hasExtra("state")){
                            try{
                                // Pause when the headset is unplugged
                                if(intent.getIntExtra("state", 0) == 0){
                                    pauseVideo();
                                } else{
                                    intent.getIntExtra("state", 0);
                                }
                            } catch(Exception e){
                                UniApi.getLogger().w("DWVideoViewController", e);
                            }
                        }
                    } else if(s.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // Counts as connected only with non-null network info that reports
                        // available.
                        boolean hasConnected = null != networkInfo && networkInfo.isAvailable();
                        if(hasConnected){
                            int type = networkInfo.getType();
                            switch(type){
                                // On a mobile connection it calls pauseVideo only in play state 1;
                                // Wi-Fi and other types change nothing here.
                                case ConnectivityManager.TYPE_MOBILE:
                                    if(getVideoView().getPlayState() == 1){
                                        pauseVideo();
                                    }
                                    break;
                                case ConnectivityManager.TYPE_WIFI:
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Listeners hear every connectivity broadcast, connected or not, and may
                        // get null network info; the size is re-read on each pass, so a listener
                        // added during the loop is reached too.
                        if(networkListeners != null && networkListeners.size() > 0){
                            for(int i = 0; i < networkListeners.size(); i++){
                                networkListeners.get(i).onNetworkChanged(mContext, networkInfo);
                            }
                        }
                    }
                }
            };
            }
        }

        // Registered on the activity, the same one unregisterReceiver uses.
        context.getActivity().registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Unregisters only a non-null receiver and then nulls it, so repeated calls do nothing.
     */
    void unregisterReceiver() {
        if(InstrumentAPI.support($surgeonFlag,"37")){$surgeonFlag.surgeon$dispatch("37",new Object[]{this});return;}
        if (connectivityReceiver != null) {
            context.getActivity().unregisterReceiver(connectivityReceiver);
            connectivityReceiver=null;
        }
    }

    /**
     * The view whose parent is the container that shrink and expand move and rotate.
     */
    public View getDisplayView() {
        if(InstrumentAPI.support($surgeonFlag,"2")){return (View)$surgeonFlag.surgeon$dispatch("2",new Object[]{this});}
        return videoView.getVideoView();
    }

    /**
     * The wrapped view; the receiver reads its play state through this.
     */
    public BaseVideoView getVideoView() {
        if(InstrumentAPI.support($surgeonFlag,"3")){return (BaseVideoView)$surgeonFlag.surgeon$dispatch("3",new Object[]{this});}
        return videoView;
    }
}
