/*
 * Shows a panoramic video from the "url" argument in a VRVideoView and wires its title bar,
 * playback controls, seek bar and share button around it. onViewCreated reads the arguments,
 * builds the view and registers the player listeners. Once the player is prepared, a 500 ms Timer
 * copies the position onto a seek bar scaled to 0..1000, and SeekBarEvent maps user drags on that
 * bar back to milliseconds. onResume attaches the click handlers and restarts the timer, and
 * onPause removes both. Toggle state is kept in ImageView tags, and a shared Handler reschedules a
 * HideUIRunnable five seconds after each interaction.
 */
package com.taobao.trip.multimedia.pano.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.panovr.media.IMediaPlayerProxy;
import com.alibaba.ais.vrsdk.panovr.video.VRVideoView;
import com.alibaba.ais.vrsdk.vrbase.base.VRGLSurfaceView;
import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.multimedia.pano.common.HideUIRunnable;
import com.taobao.trip.multimedia.utils.ShareUtils;

import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Needs non-null fragment arguments, because onViewCreated calls getArguments() without a null
 * check.
 */
public class MultimediaPanoNewVideoFragment extends TripBaseFragment {

    private static final String TAG = MultimediaPanoNewVideoFragment.class.getSimpleName();

    public static final String LUA_NAME = "multimedia_panorama_video";

    /**
     * Static, so the two-second share throttle applies across every instance of this fragment, not
     * just the current one.
     */
    private static long sTimeStamp = 0;

    private ImageView splitBtn;
    private ImageView gyroscopBtn;
    private ImageView backBtn;
    private ImageView playBtn;
    private Toast mToast = null;
    private View topTitleLayout;
    private View bottomControlLayout;
    private String mTitle;
    private String defaultUrl;
    /**
     * Initialised to true and never reassigned in this class, so the early returns guarded by it
     * are not taken here.
     */
    private boolean mIsVersionSurppot = true;
    /**
     * Parsed from the "live" argument with Boolean.valueOf, so it is true only for "true" in any
     * case; a missing or null value leaves it false.
     */
    private boolean mIsLive = false;
    private VRVideoView mVideoView;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Stays 0 until onPrepared runs; onResume uses a non-zero value as the sign that the timer and
     * seek listener can be rebuilt.
     */
    private int mDuration = 0;
    private TextView mTvElapsedTime, mTvTotalTime;
    private SeekBar seekbar;//进度条
    private Handler mHandler;
    private Runnable mRunnable;

    private IMediaPlayerProxy.OnPreparedListener mOnPreparedListener = new IMediaPlayerProxy.OnPreparedListener() {

        // Runs once the source is ready: shows both times, starts the progress timer, seeks to the
        // bar's current progress and only then enables seeking, since SeekBarEvent needs the real
        // duration.
        @Override
        public void onPrepared(IMediaPlayerProxy mediaPlayerProxy) {
            mDuration = mediaPlayerProxy.getDuration();
            UniApi.getLogger().i(TAG, "mDuration " + mDuration);
            if (mTvTotalTime != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                // The formatter is pinned to GMT so a millisecond count prints as elapsed time
                // rather than local clock time; for example 90000 gives 00:01:30. Because HH is
                // hour of day, values of 24 hours or more wrap around.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String totalTime = dateFormat.format(mDuration);
                String elapsedTime = dateFormat.format(mediaPlayerProxy.getPosition());
                mTvElapsedTime.setText(elapsedTime);
                mTvTotalTime.setText(totalTime);
            }

            mTimer = new Timer();
            mTimerTask = new SeekBarTimerTask(mVideoView, seekbar, mTvElapsedTime, getActivity(), mDuration);
            mTimer.schedule(mTimerTask, 0, 500);

            // Restores the bar's position after a new prepare: progress 250 with a 120000 ms
            // duration seeks to 0.25 × 120000 = 30000 ms. On the first prepare the progress is 0,
            // so this seeks to the start.
            mVideoView.seekTo((int) (seekbar.getProgress() / 1000.0 * mDuration));

            seekbar.setOnSeekBarChangeListener(new SeekBarEvent(mVideoView, mHandler, mRunnable, mTvElapsedTime, mDuration));
        }
    };

    /**
     * Puts the total time into the elapsed field, then resets the play button's icon and tag so
     * that the next playClicked takes the startPlayback branch.
     */
    private IMediaPlayerProxy.OnCompletionListener mOnCompletionListener = new IMediaPlayerProxy.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayerProxy mediaPlayerProxy) {
            UniApi.getLogger().i(TAG, "onCompletion");
            if (mTvTotalTime != null) {
                String tt = mTvTotalTime.getText().toString();
                mTvElapsedTime.setText(tt);
                mTvTotalTime.setText(tt);
            }

            if (playBtn != null) {
                playBtn.setImageResource(R.drawable.ic_play_video);
                playBtn.setTag(R.drawable.ic_play_video);
            }
        }
    };

    /**
     * Only logs the error codes and reports the error as handled; the UI is not changed.
     */
    private IMediaPlayerProxy.OnErrorListener mOnErrorListener = new IMediaPlayerProxy.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayerProxy mediaPlayerProxy, int what, int extra) {
            UniApi.getLogger().e(TAG, "MediaPlayer Error number: " + what + ", extra number:" + extra);
            return true;
        }
    };

    /**
     * The toast was created with the buffering_start string; it is shown on info code 701 and
     * cancelled on 702, and other codes are only logged.
     */
    private IMediaPlayerProxy.OnInfoListener mOnInfoListener = new IMediaPlayerProxy.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayerProxy mediaPlayerProxy, int what, int extra) {
            UniApi.getLogger().i(TAG, "MediaPlayer Info/Warning number: " + what + ", extra number:" + extra);
            if (701 == what) {
                // 卡顿开始
                if (mToast != null) {
                    mToast.show();
                }
            } else if (702 == what) {
                // 卡顿结束
                if (mToast != null) {
                    mToast.cancel();
                }
            }
            return true;
        }
    };

    /**
     * Undoes what onResume sets up. A cancelled java.util.Timer cannot take new tasks, so both
     * references are nulled and onResume builds fresh ones. The click and seek listeners are
     * removed so that taps made while paused have no effect.
     */
    private void doPause() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != splitBtn) {
            splitBtn.setOnClickListener(null);
        }
        if (null != gyroscopBtn) {
            gyroscopBtn.setOnClickListener(null);
        }
        if (null != backBtn) {
            backBtn.setOnClickListener(null);
        }
        if (null != playBtn) {
            playBtn.setOnClickListener(null);
        }
        mVideoView.pausePlayback();

        mVideoView.pause();

        seekbar.setOnSeekBarChangeListener(null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsVersionSurppot) {
            toast("您当前手机版本太低", 0);
            popToBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multimedia_pano_video_page, container, false);
    }

    /**
     * Tells the video view to pause as the view hierarchy is torn down, in addition to the pause
     * already done in onPause.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mVideoView) {
            mVideoView.handlePause(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!mIsVersionSurppot) {
            return;
        }

        doPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (!mIsVersionSurppot) {
            return;
        }

        // Listeners are attached here, not in onViewCreated, because doPause strips them on every
        // pause.
        splitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitClicked();
            }
        });
        gyroscopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gyroClicked();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAct.onBackPressed();
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClicked();
            }
        });

        // Skipped on the first resume, before the player is prepared; onPrepared then creates the
        // timer and seek listener itself.
        if (mDuration != 0) {
            mTimer = new Timer();
            mTimerTask = new SeekBarTimerTask(mVideoView, seekbar, mTvElapsedTime, getActivity(), mDuration);
            mTimer.schedule(mTimerTask, 0, 500);

            seekbar.setOnSeekBarChangeListener(new SeekBarEvent(mVideoView, mHandler, mRunnable, mTvElapsedTime, mDuration));
        }

        //播放
        mVideoView.startPlayback();
        //处理回到前台的问题
        mVideoView.handleResume(true);
    }


    @Override
    @SuppressLint("ShowToast")
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (!mIsVersionSurppot) {
            return;
        }

        // Created once and reused, so onInfo can show and cancel the same toast for each buffering
        // start and end.
        mToast = Toast.makeText(mAct, R.string.buffering_start,
                Toast.LENGTH_SHORT);
        if (getArguments().containsKey("live")) {
            mIsLive = Boolean.valueOf(getArguments().getString("live"));
        }

        // Must be built before the surface is added to the layout and before setDataSource and the
        // listeners are set further down.
        mVideoView = new VRVideoView(mAct,
                VRRenderType.EQUIRECTANGULAR_MONO_PANORAMA,
                0);

        // A null url only triggers the toast; setup continues and the null is still passed to
        // setDataSource.
        defaultUrl = getArguments().getString("url");
        if (null == defaultUrl) {
            toast("视频资源地址错误", 0);
        }

        TextView titleTV = (TextView) view.findViewById(R.id.titleTex);
        // The title text view is hidden both when the argument is absent and when it is present
        // but null, so the view never shows an empty title.
        if (getArguments().containsKey("title")) {
            mTitle = getArguments().getString("title");
            if (null == mTitle) {
                titleTV.setVisibility(View.GONE);
            } else {
                titleTV.setText(mTitle);
            }

        } else {
            titleTV.setVisibility(View.GONE);
        }
        gyroscopBtn = (ImageView) view.findViewById(R.id.gyroscopeBtn);
        // The gyroscope, split and play buttons start with a drawable id as their tag, because the
        // click handlers unbox getTag() to int and a missing tag would throw.
        gyroscopBtn.setTag(R.drawable.ic_pano_gyroscope_on);

        splitBtn = (ImageView) view.findViewById(R.id.splitBtn);
        splitBtn.setTag(R.drawable.ic_pano_split_btn_off);

        backBtn = (ImageView) view.findViewById(R.id.backBtn);
        playBtn = (ImageView) view.findViewById(R.id.pauseBtn);
        playBtn.setTag(R.drawable.ic_pause_video);

        topTitleLayout = view.findViewById(R.id.topTitleLayout);
        bottomControlLayout = view.findViewById(R.id.bottomControlLayout);
        // The Handler is created on the main thread, and the first auto-hide is scheduled 5000 ms
        // after the view appears; each later interaction cancels it and schedules it again.
        mHandler = new Handler();
        mRunnable = new HideUIRunnable(topTitleLayout, bottomControlLayout, playBtn);
        mHandler.postDelayed(mRunnable, 5000);

        mTvElapsedTime = (TextView) view.findViewById(R.id.multimedia_tv_elapsed_time);
        mTvTotalTime = (TextView) view.findViewById(R.id.multimedia_tv_total_time);

        seekbar = (SeekBar) view.findViewById(R.id.seekBar);
        // Scales progress to 0..1000, so each step is 1/1000 of the duration; for a 120000 ms
        // video one step is 120 ms.
        seekbar.setMax(1000);

        // Live streams have no seekable duration, so the play button, both time labels and the bar
        // are hidden. The two labels and the bar use INVISIBLE so they keep their space in the
        // layout.
        if (mIsLive) {
            playBtn.setVisibility(View.GONE);
            mTvElapsedTime.setVisibility(View.INVISIBLE);
            mTvTotalTime.setVisibility(View.INVISIBLE);
            seekbar.setVisibility(View.INVISIBLE);
        }

        final LinearLayout contentView = view.findViewById(R.id.video_layout);
        contentView.addView(mVideoView.getSurfaceView());

        //使用推荐视角
        mVideoView.setUseRecommendedFov(true);

        //设置播放地址
        mVideoView.setDataSource(defaultUrl, mIsLive);

        //设置监听器
        mVideoView.setOnPreparedListener(mOnPreparedListener);  //播放准备监听器
        mVideoView.setOnCompletionListener(mOnCompletionListener);  //播放完成监听器
        mVideoView.setOnErrorListener(mOnErrorListener);    //播放错误监听器
        mVideoView.setOnInfoListener(mOnInfoListener);  //播放信息提示监听器

        //设置背景颜色
        mVideoView.setBackgroundColor(0.5f, 0.5f, 0.5f);
        ((VRGLSurfaceView) mVideoView.getSurfaceView()).addOnTouchListener(mTouchListener);
        View share = view.findViewById(R.id.btn_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come less than 2000 ms after the last accepted one; with taps at
                // t, t+1500 and t+2100, only the first and third go through.
                long now = System.currentTimeMillis();
                if (now - sTimeStamp < 2 * 1000) {
                    return;
                }
                sTimeStamp = now;
                // Without a video url there is nothing to share, so the tap is ignored, but it
                // still updates the throttle timestamp above.
                if (TextUtils.isEmpty(defaultUrl)){
                    return;
                }

                StringBuilder sb = new StringBuilder();
                sb.append("page://");
                sb.append(LUA_NAME);
                // Builds a percent-encoded JSON object
                // {"url":…,"live":…,"from_share":"true","title":…} as the params query value. The
                // url and title are written as JSON strings and then percent-encoded.
                sb.append("?params=%7B%22");
                sb.append("url");
                sb.append("%22%3A");
                // JSON.toJSONString quotes and escapes the url, so any quotes inside it cannot
                // break the surrounding object before it is percent-encoded.
                sb.append(Uri.encode(JSON.toJSONString(defaultUrl)));
                sb.append("%2C%22");
                sb.append("live");
                sb.append("%22%3A%22");
                // The boolean is wrapped in encoded quotes, so the receiver gets "live":"false" or
                // "live":"true" as a string, which matches how onViewCreated reads it with
                // getString.
                sb.append(mIsLive);
                sb.append("%22%2C%22");
                sb.append("from_share");
                sb.append("%22%3A%22");
                sb.append("true");
                sb.append("%22%2C%22");
                sb.append("title");
                sb.append("%22%3A");
                sb.append(Uri.encode(JSON.toJSONString(mTitle)));
                sb.append("%7D");

                Bundle args = new Bundle();
                // An empty title gives the bare label, and any other title is appended after the
                // bracketed label.
                args.putString("title", TextUtils.isEmpty(mTitle) ? "漫游视窗" : "【漫游视窗】" + mTitle);
                args.putString("content", "我在这里发现一个非常有意思的VR视频，赶快来看看吧！");
                args.putString("native_url", sb.toString());
                args.putBoolean("is_landspace", true);

                args.putString("img_url", "http://img.cdn.example/share/pano-video-150-150.png");
                //二维码
                args.putString("qrcode", ShareUtils.buildQrCode(sb.toString()));

                openPage(false, "shareV2", args, TripBaseFragment.Anim.none);

            }
        });
    }

    /**
     * Flips between the two gyroscope states using the drawable id stored in the tag, passing
     * tracker mode 1 or 3 to the view. Like the other buttons, it also restarts the auto-hide
     * delay.
     */
    public void gyroClicked() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 5000);

        if ((int) gyroscopBtn.getTag() == R.drawable.ic_pano_gyroscope_on) {
            gyroscopBtn.setImageResource(R.drawable.ic_pano_gyroscope_off);
            gyroscopBtn.setTag(R.drawable.ic_pano_gyroscope_off);
            mVideoView.setTrackerMode(1);

        } else {
            gyroscopBtn.setImageResource(R.drawable.ic_pano_gyroscope_on);
            gyroscopBtn.setTag(R.drawable.ic_pano_gyroscope_on);
            mVideoView.setTrackerMode(3);
        }
    }

    /**
     * The tag holds the pause icon while the video is playing, so that case pauses; any other tag,
     * including the play icon set by onCompletion, starts playback. Exceptions from the player are
     * logged and leave the icon unchanged.
     */
    public void playClicked() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 5000);
        try {
            if ((int) playBtn.getTag() == R.drawable.ic_pause_video) {
                mVideoView.pausePlayback();
                playBtn.setImageResource(R.drawable.ic_play_video);
                playBtn.setTag(R.drawable.ic_play_video);

            } else {
                mVideoView.startPlayback();
                playBtn.setImageResource(R.drawable.ic_pause_video);
                playBtn.setTag(R.drawable.ic_pause_video);
            }
        } catch (Exception e) {
            UniApi.getLogger().w(TAG, e);
        }
    }

    public void splitClicked() {
        // getView() must be non-null here, which holds because this is only reachable from the
        // click listener set in onResume.
        final LinearLayout contentLayout = (LinearLayout) getView().findViewById(R.id.video_layout);
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 5000);

        // Stereo mode changes how the surface is drawn, so the container is asked to lay out again
        // afterwards.
        if ((int) splitBtn.getTag() == R.drawable.ic_pano_split_btn_off) {
            mVideoView.setStereoMode(true);
            splitBtn.setImageResource(R.drawable.ic_pano_split_btn_on);
            splitBtn.setTag(R.drawable.ic_pano_split_btn_on);
        } else {
            mVideoView.setStereoMode(false);
            splitBtn.setImageResource(R.drawable.ic_pano_split_btn_off);
            splitBtn.setTag(R.drawable.ic_pano_split_btn_off);
        }

        contentLayout.requestLayout();
    }

    /**
     * Only ACTION_UP is consumed, by returning true; all other actions return false.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (MotionEventCompat.getActionMasked(event)) {

                case MotionEvent.ACTION_UP:
                    // When the bars are hidden, a tap shows them (and shows the play button only
                    // when the video is not live) and restarts the 5000 ms countdown. When they
                    // are visible, the runnable is run right away instead.
                    if (topTitleLayout.getVisibility() == View.GONE) {
                        topTitleLayout.setVisibility(View.VISIBLE);
                        bottomControlLayout.setVisibility(View.VISIBLE);
                        if (playBtn != null && !mIsLive) {
                            playBtn.setVisibility(View.VISIBLE);
                        }

                        mHandler.removeCallbacks(mRunnable);

                        mHandler.postDelayed(mRunnable, 5000);

                    } else {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.post(mRunnable);
                    }

                    return true;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    protected String getPageSpmCnt() {
        return "181.8947391.0.0";
    }

    /**
     * Holds the duration fixed when it was created, so a new instance is made after each prepare
     * or resume rather than the old one being reused.
     */
    public static class SeekBarEvent implements SeekBar.OnSeekBarChangeListener {

        private VRVideoView videoView;
        private Handler handler;
        private Runnable runnable;
        private TextView elapsedTimeView;
        private int duration;

        public SeekBarEvent(VRVideoView videoView, Handler handler, Runnable runnable, TextView elapsedTimeView, int duration) {
            this.videoView = videoView;
            this.handler = handler;
            this.runnable = runnable;
            this.elapsedTimeView = elapsedTimeView;
            this.duration = duration;
        }

        /**
         * Only user drags update the label, and the player is not touched here. Progress 500 with
         * duration 120000 gives 60000 ms, shown as 00:01:00.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean isUser) {
            if (isUser) {
                int en = (int) (i / 1000.0 * duration);
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String dateStr = dateFormat.format(en);
                this.elapsedTimeView.setText(dateStr);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //取消自动隐藏控制面板
            handler.removeCallbacks(runnable);
        }

        /**
         * Seeks only when the finger lifts, so a drag causes one seekTo instead of one per step;
         * seek errors are logged and the label is left as it was.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.postDelayed(runnable, 5000);//重启自动隐藏控制面板
            //滑动进度条
            try {
                int en = (int) (seekBar.getProgress() / 1000.0 * duration);
                videoView.seekTo(en);
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String dateStr = dateFormat.format(en);
                this.elapsedTimeView.setText(dateStr);
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
            }
        }
    }

    /**
     * Runs on the Timer's background thread every 500 ms. The text update is posted to the UI
     * thread, while the seek bar progress is set directly from this thread.
     */
    public static class SeekBarTimerTask extends TimerTask {

        private VRVideoView videoView;
        private SeekBar seekBar;
        private TextView elapsedTimeView;
        private Activity activity;
        private int duration;

        public SeekBarTimerTask(VRVideoView videoView, SeekBar seekBar, TextView elapsedTimeView, Activity activity, int duration) {
            this.videoView = videoView;
            this.seekBar = seekBar;
            this.elapsedTimeView = elapsedTimeView;
            this.activity = activity;
            this.duration = duration;
        }

        /**
         * The secondary progress is set from the view's getVolume() scaled to the bar's maximum,
         * on every tick whether or not the video is playing.
         */
        @Override
        public void run() {
            seekBar.setSecondaryProgress((int) (videoView.getVolume() * (float) seekBar.getMax()));
            //设置进度和当前播放时间
            if (!seekBar.isPressed() && videoView.isPlaying()) {
                // Maps milliseconds onto the 0..1000 bar: 30000 of 120000 gives 0.25 × 1000 = 250.
                // Ticks are skipped while the bar is pressed so that a drag in progress is not
                // overwritten.
                int i = videoView.getCurrentPosition();
                seekBar.setProgress((int) (i * 1.0 / duration * 1000));
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                final String dateStr = dateFormat.format(i);
                // The activity was captured when the task was created and may be null if the
                // fragment was detached then; in that case only the label update is skipped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        elapsedTimeView.setText(dateStr);
                    }
                });
            }
        }
    }

}
