/*
 * A full-window video overlay built around ZenvelixVideoPlayer. Only the Activity constructor
 * stores the activity and inflates the layout with its close button. playVideo saves the window's
 * system UI flags and switches to immersive mode, builds a player, and centers its view in this
 * layout. It then attaches this layout to the activity's decor view. dismiss, reached from the
 * close button, writes the saved flags back and removes the layout. The window attach and detach
 * callbacks call stop/suspend and prepare on the current player.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.avplayer.DWAspectRatio;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;
import com.taobao.trip.multimedia.fliggyplayer.IZenvelixVideoLifecycleListener;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

import mivevan.android.uniapi.UniApi;

public class VideoPlayView extends FrameLayout {

    /**
     * Set only by the Activity constructor; every window and decor-view call below reads it.
     */
    private Activity activity;
    private ZenvelixVideoPlayer videoPlayer;
    /**
     * Decor-view system UI flags captured before going immersive and written back on restore. They
     * stay 0 until the first playVideo with a non-empty url.
     */
    private int savedSystemUiVisibility;

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * inflate with a non-null root attaches the layout to this view and returns this view itself,
     * so view and this are the same object here. The close icon is then found inside it and wired
     * to dismiss.
     */
    public VideoPlayView(Activity activity) {
        super(activity);
        this.activity = activity;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        View view = LayoutInflater.from(VideoPlayView.this.activity).inflate(R.layout.photo_select_video_play_view, VideoPlayView.this);
        view.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                }
            }
        });
        IconFontTextView iftv_close = view.findViewById(R.id.iftv_close);
        iftv_close.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Restores the window first, then removes this layout from whatever parent holds it, which is
     * the decor view after playVideo. Without an activity, nothing is removed.
     */
    private void dismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        setFullScreen(true);
        if (VideoPlayView.this.activity != null && VideoPlayView.this.getParent() != null) {
            ((ViewGroup) VideoPlayView.this.getParent()).removeView(VideoPlayView.this);
        }
    }

    // true restores the saved window state, false switches to immersive mode
    private void setFullScreen(boolean full) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, full});
            return;
        }
        // Any exception from the window calls is printed and swallowed, including a null activity
        // from the non-Activity constructors, so the caller carries on.
        try {
            if (full) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            } else {
                // The current flags must be saved before they are overwritten, since the restore
                // branch writes back exactly this value.
                savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void playVideo(String videoUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, videoUrl});
            return;
        }

        // A null or empty url returns before any window change, so the saved flags are left as
        // they were.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        setFullScreen(false);

        if (activity != null) {
            // The field now points at the newest player, which the lifecycle callbacks and
            // onVideoComplete act on.
            videoPlayer = newVideoPlayer(videoUrl);
            if (videoPlayer == null) {
                return;
            }
            videoPlayer.setLifecycleListener(new VideoListener());
            View videoView = videoPlayer.getView();
            // Full width and wrap-content height, centered, to match the player built from the
            // screen width and a height of -2.
            LayoutParams topViewLP = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            topViewLP.gravity = Gravity.CENTER;
            videoView.setLayoutParams(topViewLP);
            addView(videoView);
            ViewGroup dView = (ViewGroup) activity.getWindow().getDecorView();
            // Detaches from any current parent first, because ViewGroup.addView throws when the
            // child already has one. The layout then sits on top of the activity's decor view
            // content.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(VideoPlayView.this);
            }
            if (dView != null) {
                dView.addView(VideoPlayView.this);
            }
        }
    }

    private ZenvelixVideoPlayer newVideoPlayer(String uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ZenvelixVideoPlayer) surgeon.surgeon$dispatch("3", new Object[]{this, uri});
        }

        // The width is the screen width from ScreenUtils; the height -2 equals
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        int width = ScreenUtils.getScreenWidth(activity);
        int height = -2;


        ZenvelixVideoPlayer.Builder builder = new ZenvelixVideoPlayer.Builder(activity);
        builder.setVideoUrl(uri);
        builder.setWidth(width);
        builder.setHeight(height);
        // Builder settings for every player made here: no prepare on start, no auto rotation,
        // center-crop scaling, and one fixed video id shared by all of them.
        builder.setPrepareOnStart(false);
        builder.setVideoId("photoselect_video");
        builder.setAutoRotate(false);
        builder.setAspectRatio(DWAspectRatio.DW_CENTER_CROP);


        return builder.build();
    }

    /**
     * Attached to each player in playVideo. Apart from the handler dispatch, only completion and
     * error do anything: completion hides the player's loading indicator, and error logs the two
     * codes at debug level.
     */
    public class VideoListener implements IZenvelixVideoLifecycleListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onVideoStart() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
            }
        }

        @Override
        public void onVideoPause(boolean playWhenReady) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, playWhenReady});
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
        public void onVideoSeekTo(int currentPosition) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, currentPosition});
            }
        }


        @Override
        public void onVideoComplete() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this});
                return;
            }
            if (videoPlayer != null) {
                videoPlayer.hideLoading();
            }
        }

        @Override
        public void onVideoError(Object errorMsg, final int errorCode, final int errorExtra) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, errorMsg, errorCode, errorExtra});
                return;
            }
            UniApi.getLogger().d("VideoPlayView", "errorCode :" + errorCode + "-- errorCode :" + errorExtra);
        }

        @Override
        public void onVideoInfo(Object obj, int what, int extra) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, obj, what, extra});
            }
        }

        @Override
        public void onVideoPrepared(Object obj) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, obj});
            }
        }

        @Override
        public void onVideoFullScreen() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this});
            }
        }

        @Override
        public void onVideoNormalScreen() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                surgeon.surgeon$dispatch("11", new Object[]{this});
            }
        }

        @Override
        public void onVideoClose() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this});
            }
        }

        @Override
        public void onVideoProgressChanged(int position, int duration, int bufferedPercentage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, position, duration, bufferedPercentage});
            }
        }

    }

    /**
     * Calls the super method, then stops and suspends any existing player. Any exception is logged
     * with its message rather than thrown.
     */
    @Override
    protected void onAttachedToWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        try {
            super.onAttachedToWindow();
            if (videoPlayer != null) {
                videoPlayer.stop();
                videoPlayer.suspend();
            }
        } catch (Exception e) {
            UniApi.getLogger().e("VideoPlayView", e.getMessage());
        }
    }

    /**
     * Calls the super method, then asks any existing player to prepare. Exceptions are logged the
     * same way as in onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        try {
            super.onDetachedFromWindow();
            if (videoPlayer != null) {
                videoPlayer.prepare();
            }
        } catch (Exception e) {
            UniApi.getLogger().e("VideoPlayView", e.getMessage());
        }
    }

    private static transient ISurgeon $surgeonFlag;
}
