/*
 * Plays a full-screen video splash ad and then leaves it by way of skip, entry click, countdown
 * timeout, stop or load failure. initView builds and sizes the layout for the template, hides the
 * ad and creates the MediaPlayer. When the surface exists, surfaceCreated gives the player a file:
 * the cached local path, or in urgent status a fresh download. It then prepares the player
 * asynchronously. onPrepared starts playback and calls onResourceReady, which reveals the views
 * and starts the countdown, while a delayed watchdog calls doNext if that never happens in time.
 * When a TopView is ready on a cold start, prepareLastFrameBitmap decodes the video's extra local
 * image and hands it to SplashTopViewManager.
 */
package com.taobao.trip.splash.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.splash.splashmama.net.SplashDownloadCallback;
import com.taobao.trip.splash.splashmama.utils.SplashDiyEventUtils;
import com.taobao.trip.splash.splashmama.utils.SplashStartActivityUtils;
import com.taobao.trip.splash.splashmama.utils.UnitUtils;
import com.taobao.trip.splash.topview.SplashTopViewManager;
import com.taobao.trip.splash.ui.base.BaseSplashActivity;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import app.util.LongConcat;

public class VideoSplashActivity extends BaseSplashActivity implements SurfaceHolder.Callback {
    private static final String CLICK_SPM_ENTER = "video";
    private static final String DEFAULT_SKIP_TEXT = "跳过广告";
    /**
     * SHOWTIME_MAX and SHOWTIME_MIN are the inclusive bounds that checkShowTime clamps a requested
     * show time into.
     */
    private static final int SHOWTIME_MAX = 10;
    private static final int SHOWTIME_MIN = 3;

    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private MediaPlayer mAdMediaPlayer;
    private TextView countDownTextView;
    private View mSkipView;
    private View mRootView;
    private View mVideoTips;

    /**
     * Set by onResourceReady and read by the watchdog posted in surfaceCreated; the watchdog only
     * moves on while this is still false.
     */
    private volatile boolean mHasReadyInMaxWaitingTime;
    /**
     * The base wait in milliseconds; onCreate adds urgentTimeout to it, so with an urgentTimeout
     * of 3000 the watchdog fires after 5000 ms.
     */
    private int mPrepareViewTime = 2000;//默认等待view的时间
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only after a successful decode, so prepareLastFrameBitmap hands a bitmap to the manager
     * at most once, while a failed decode can still be retried.
     */
    private volatile boolean isBitmapReady = false;

    @Override
    public void onTimeTick(long millisUntilFinished) {
        try {
            if (countDownTextView != null) {
                // Integer division truncates, so 2999 ms remaining shows "2秒" and anything under
                // 1000 ms shows "0秒".
                String text = millisUntilFinished / 1000L + "秒";

                countDownTextView.setText(text);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", e);
        }
    }

    @Override
    public void onClickSkip(final View view) {
        try {
            trackClickByUt(view, "skip_button", "skip_button");
            if (mCurrentData.getMonitor() != null) {
                trackClickByOldMama(mCurrentData.getMonitor().getCloseTracking());
            }
            if (mAdMediaPlayer != null) {
                mAdMediaPlayer.pause();
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", e);
        }

        // Unlike the timeout path, a skip marks the TopView not ready and recycles its bitmap
        // before moving on. These run outside the try, so doNext still happens if tracking or
        // pause throws.
        SplashTopViewManager.getInstance().setTopViewReady(false);
        SplashTopViewManager.getInstance().recycleBitmap();
        doNext();
    }

    @Override
    public void onEntry(View view) {
        // An entry click also drops the TopView state first, whatever happens with the landing
        // target below.
        SplashTopViewManager.getInstance().setTopViewReady(false);
        SplashTopViewManager.getInstance().recycleBitmap();

        try {
            if (mAdMediaPlayer != null) {
                mAdMediaPlayer.pause();
            }
            // With no default landing entries, this returns without calling doNext or finishing.
            if (mCurrentData.getLanding() == null || mCurrentData.getLanding().getDefaultLanding() == null || mCurrentData.getLanding().getDefaultLanding().size() <= 0) {
                return;
            }
            String targetUrl = getTargetUrl(mCurrentData.getLanding().getDefaultLanding());
            if (TextUtils.isEmpty(targetUrl)) {
                doNext();
            } else {
                // mHasLeave is set before the target page opens, so onStop and onTimeOut, which
                // both check it, do not also call doNext.
                mHasLeave = true;
                UniApi.getLogger().d("Splash", "click" + targetUrl);

                trackClickByUt(view, CLICK_SPM_ENTER, "video");
                if (mCurrentData.getMonitor() != null) {
                    trackClickByOldMama(mCurrentData.getMonitor().getClickTracking());
                }
                SplashStartActivityUtils.openTargetPage(view.getContext(), targetUrl, null);
                if (!isFinishing()) {
                    try {
                        finish();
                    } catch (Exception e) {
                        UniApi.getLogger().e("Splash", e);
                    }
                }
            }

        } catch (Throwable e) {
            // Any failure while tracking or opening the target falls back to the normal exit.
            UniApi.getLogger().e("Splash", e);
            doNext();
        }


    }

    @Override
    public void onTimeOut() {
        try {
            // After the user has already left, a timeout does nothing. Otherwise it enables
            // TopView interaction and makes sure the bitmap is prepared on this thread before
            // doNext. This is a no-op if the background decode already succeeded.
            if (!mHasLeave) {
                SplashTopViewManager.getInstance().setTopViewInteractive(true);
                prepareLastFrameBitmap();

                trackClickByUt(countDownTextView, "timeout_button", "timeout_button");
                if (mCurrentData.getMonitor() != null) {
                    trackClickByOldMama(mCurrentData.getMonitor().getPlayEndTracking());
                }
                doNext();
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content view is set, so the window is
        // configured ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mPrepareViewTime = urgentTimeout + mPrepareViewTime;
    }

    @Override
    public void initView(Context context) {
        setContentView(R.layout.splash_video_layout);
        ImageView topLogo = this.findViewById(R.id.splash_biz_top_logo);
        View bottomImage = this.findViewById(R.id.splash_biz_bottom_image);
        mEntryView = findViewById(R.id.splash_biz_video_entry_aero);
        mEntryInnerView = findViewById(R.id.splash_biz_video_entry);
        mEntryTv = findViewById(R.id.splash_biz_video_tv);
        mRootView = findViewById(R.id.splash_video_root_view);
        // The root and the skip button stay invisible until onResourceReady, so nothing of the ad
        // shows before the video is prepared.
        mRootView.setVisibility(View.INVISIBLE);
        mSurfaceView = this.findViewById(R.id.splash_biz_container);
        mVideoTips = this.findViewById(R.id.video_tips);
        mSkipView = this.findViewById(R.id.splash_biz_skip_ad);
        mSkipView.setClickable(true);
        mSkipView.setVisibility(View.INVISIBLE);
        countDownTextView = findViewById(R.id.splash_entry_home_time_tv);
        TextView tempSkipHintTv=findViewById(R.id.splash_skip_hint_tv);
        mGuideView = findViewById(R.id.splash_video_guide_image);
        mSlideUpZone = findViewById(R.id.splash_video_slide_zone);
        String skipTxt = null;
        if (null != mCurrentData.getCreative() && null != mCurrentData.getCreative().getCloseTxt()) {
            skipTxt = mCurrentData.getCreative().getCloseTxt().getValue();
        }

        // An absent or empty close text from the creative falls back to DEFAULT_SKIP_TEXT.
        tempSkipHintTv.setText(TextUtils.isEmpty(skipTxt)?DEFAULT_SKIP_TEXT : skipTxt);
        // The templates differ only in whether the top logo or the bottom image is shown; an
        // unknown type is laid out like "normal". Every branch sizes the entry button with the
        // same 152 bottom margin.
        switch(mTemplateType){
            case "normal":{
                topLogo.setVisibility(View.GONE);
                bottomImage.setVisibility(View.VISIBLE);
                adjustEntryButton(mEntryView, mEntryInnerView, mEntryTv, 152);
                break;
            }
            case "pure":{
                topLogo.setVisibility(View.GONE);
                bottomImage.setVisibility(View.GONE);
                adjustEntryButton(mEntryView, mEntryInnerView, mEntryTv, 152);
                break;
            }
            case "immersive":{
                topLogo.setVisibility(View.VISIBLE);
                bottomImage.setVisibility(View.GONE);
                adjustEntryButton(mEntryView, mEntryInnerView, mEntryTv, 152);
                break;
            }

            default:{
                topLogo.setVisibility(View.GONE);
                bottomImage.setVisibility(View.VISIBLE);
                adjustEntryButton(mEntryView, mEntryInnerView, mEntryTv, 152);
            }
        }

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // The player is created here, before any surface exists; surfaceCreated attaches the
        // surface to it later and skips everything if it is null.
        mAdMediaPlayer = new MediaPlayer();
        mEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEntry(view);
            }
        });
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSkip(v);
            }
        });
    }


    @Override
    public void onResourceReady() {
        // The flag is set before the leave check, so the watchdog stands down even when the user
        // has already left.
        mHasReadyInMaxWaitingTime = true;
        if (mHasLeave) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        // The entry button is shown only when the landing list resolves to a non-empty target URL,
        // matching the cases in which onEntry actually navigates.
        if (mCurrentData.getLanding() != null && mCurrentData.getLanding().getDefaultLanding() != null && mCurrentData.getLanding().getDefaultLanding().size() > 0) {
            String targetUrl = getTargetUrl(mCurrentData.getLanding().getDefaultLanding());
            if (!TextUtils.isEmpty(targetUrl)) {
                mEntryView.setVisibility(View.VISIBLE);
            } else {
                mEntryView.setVisibility(View.GONE);
            }
        } else {
            mEntryView.setVisibility(View.GONE);
        }

        // The countdown starts only once playback has begun, so the show time is measured from the
        // first video frame rather than from activity creation.
        countDownTimer.start();
        mSkipView.setVisibility(View.VISIBLE);
        mSkipView.bringToFront();
        mVideoTips.setVisibility(View.VISIBLE);

        // Decoding the TopView bitmap is deferred 500 ms and run on the global executor to keep it
        // off the main thread. The synchronized method and isBitmapReady keep it from decoding
        // twice if onTimeOut runs it concurrently.
        if (SplashTopViewManager.getInstance().isTopViewReady() && !isHotSplash) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GlobalExecutorService.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            prepareLastFrameBitmap();
                        }
                    });
                }
            }, 500);
        }

        exposureViewByUT("video");
        if (mCurrentData.getMonitor() != null) {
            exposureViewByOldMama(mCurrentData.getMonitor().getImpressionTracking());
        }
        exposureViewByNewMama();
        // The display count is stored under the strategy id joined with an empty string.
        saveSplashCount(LongConcat.concatLong(mCurrentData.getStrategyId(), ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mAdMediaPlayer != null) {
                try {
                    // Muting and stopping are guarded separately, so release still runs when stop
                    // throws, for example in a state where stopping is not allowed. The field is
                    // nulled so later callbacks see no player.
                    mAdMediaPlayer.setVolume(0f, 0f);
                    mAdMediaPlayer.stop();
                } catch (Throwable e) {
                    UniApi.getLogger().e("Splash", e);
                }
                mAdMediaPlayer.release();
                mAdMediaPlayer = null;
                UniApi.getLogger().d("Splash", "video destroy");
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Going to the background without having navigated away counts as finishing the splash.
        if (!mHasLeave) {
            doNext();
        }
    }

    @Override
    protected String getResourceNetUrl() {
        return mCurrentData.getCreative().getVideo().getValue();
    }

    @Override
    protected String getResourcePath() {
        return mCurrentData.getCreative().getVideo().getLocalResPath();
    }

    @Override
    public int checkShowTime(int showTime) {
        // For example, 1 becomes 3, 15 becomes 10 and 5 is returned unchanged.
        if (showTime < SHOWTIME_MIN) {
            showTime = SHOWTIME_MIN;
        } else if (showTime > SHOWTIME_MAX) {
            showTime = SHOWTIME_MAX;
        }
        return showTime;
    }

    @Override
    public String getSplashType() {
        return "video";
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (mAdMediaPlayer != null) {
                // The surface comes from the holder stored in initView, which is the same holder
                // passed to this callback.
                mAdMediaPlayer.setSurface(mSurfaceHolder.getSurface());

                UniApi.getLogger().d("Splash", "资源本地地址：" + mResourceUrl);
                UniApi.getLogger().d("Splash", "资源网络地址：" + mResourceNetUrl);
                // In urgent status the video is downloaded now through requestSplash instead of
                // read from the cache. Both callbacks post back to the main handler before
                // touching the player. An empty local path counts as a failure, and on success the
                // elapsed download time is tracked.
                if (isUrgentStatus) {
                    final String finalResourceNetUrl = mCurrentData.getCreative().getVideo().getValue();
                    final long startTime=SystemClock.uptimeMillis();
                    SplashManager2.getInstance().requestSplash(finalResourceNetUrl, 1, new SplashDownloadCallback() {
                        @Override
                        public void onFailed(String resourceUrl, final String msg) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onError("download failed " + msg, null);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String resourceUrl, final String localUrl) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(TextUtils.isEmpty(localUrl)) {
                                        onError("download failed", null);
                                    }else{
                                        UniApi.getLogger().d("Splash", "视频紧急状态展示成功");
                                        SplashDiyEventUtils.trackUrgentDownloadTime(SystemClock.uptimeMillis()-startTime);
                                        setDataSource(localUrl);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // The normal path plays the already cached local file.
                    setDataSource(mResourceUrl);
                }

                // The watchdog is posted on both paths, so in urgent status the download time
                // counts against mPrepareViewTime too.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mHasReadyInMaxWaitingTime && !mHasLeave) {
                            String uniqueId = null;
                            if (null != mCurrentData) {
                                uniqueId = mCurrentData.getUniqueId();
                            }
                            UniApi.getLogger().e("load video overtime", uniqueId);
                            doNext();
                        }
                    }
                }, mPrepareViewTime);
            }

        } catch (Throwable e) {
            UniApi.getLogger().e("Splash", e);
            // Any exception while attaching the surface or starting the load goes to the error
            // path instead of leaving a blank screen.
            onError("surfaceCreated", e);
        }
    }

    private void setDataSource(String filePath) {
        try {
            // Both setting the source and configuring preparation are covered here, so any failure
            // in either reports "source io error".
            mAdMediaPlayer.setDataSource(filePath);
            doAfterSetResourceData();
        } catch (Throwable e) {
            onError("source io error", e);
        }
    }

    private void doAfterSetResourceData() {
        // The video fills the whole surface, keeping its aspect ratio and cropping whatever
        // overflows.
        mAdMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mAdMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (mAdMediaPlayer != null) {
                    // Playback starts before the views are revealed; onResourceReady then shows
                    // the ad and starts the countdown.
                    mAdMediaPlayer.start();
                }
                onResourceReady();
            }
        });

        mAdMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // The end of playback triggers nothing here; the splash leaves through the countdown,
            // skip, entry or stop paths.
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        mAdMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // The error goes straight to the base class handler. Returning false tells
                // MediaPlayer the error was not handled, so it also calls the completion listener,
                // which does nothing.
                VideoSplashActivity.super.onError("play error", null);
                return false;
            }
        });

        // prepareAsync returns at once; onPrepared fires later on success, and the error listener
        // fires on failure.
        mAdMediaPlayer.prepareAsync();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }


    /**
     * It is synchronized because it can run both on the executor thread from onResourceReady and
     * on the calling thread from onTimeOut.
     */
    private synchronized void prepareLastFrameBitmap() {
        // Nothing is decoded when no TopView is ready or on a hot splash.
        if (!SplashTopViewManager.getInstance().isTopViewReady() || isHotSplash) {
            //TopView不存在 或者是热启动，则不需要获取视频的最后一帧
            return;
        }
        if (isBitmapReady) {
            //只允许执行一次
            return;
        }
        try {
            Bitmap bmp=null;
            final String filePath = mCurrentData.getCreative().getVideo().getLocalExtraResPath();
            // An empty path leaves bmp null, which takes the branch that marks the TopView not
            // ready.
            if (!TextUtils.isEmpty(filePath)) {
                bmp = BitmapFactory.decodeFile(filePath);
            }
            if (null != bmp) {
                // prepareToDraw lets the bitmap be readied for drawing before the TopView first
                // shows it.
                bmp.prepareToDraw();
                SplashTopViewManager.getInstance().setBitmap(bmp);
                isBitmapReady = true;
            } else {
                // Without a decodable image the TopView is switched off and the creative's unique
                // id is logged.
                SplashTopViewManager.getInstance().setTopViewReady(false);
                String uniqueId = null;
                if (null != mCurrentData) {
                    uniqueId = mCurrentData.getUniqueId();
                }
                UniApi.getLogger().e("no bitmap", uniqueId);
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("Splash", throwable);
        }
    }

    private void adjustEntryButton(FrameLayout aero, View entry, TextView entryTv, int bottomMargin) {
        RelativeLayout.LayoutParams aeroLp = (RelativeLayout.LayoutParams) aero.getLayoutParams();
        // Both the outer container and the inner entry are 80% of the screen width, with a height
        // of one sixth of that width. On a 1080 px wide screen this gives 864 × 144 px.
        int width = aeroLp.width = (int) (UnitUtils.getScreenWidth(entry.getContext()) * 0.8);
        aeroLp.height = width / 6;
        // The bottom margin argument is converted to pixels through UnitUtils.toPixels before it
        // is applied.
        aeroLp.bottomMargin = UnitUtils.toPixels(entry.getContext(), bottomMargin);
        aero.setLayoutParams(aeroLp);

        FrameLayout.LayoutParams entryLp = (FrameLayout.LayoutParams) entry.getLayoutParams();
        width = entryLp.width = (int) (UnitUtils.getScreenWidth(entry.getContext()) * 0.8);
        entryLp.height = width / 6;
        entryLp.gravity = Gravity.CENTER;
        entry.setLayoutParams(entryLp);

        entryTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toScaledPixels(entryTv.getContext(), 40));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor("#99000000"));
        gradientDrawable.setStroke(UnitUtils.toScaledPixels(entryTv.getContext(), 4), Color.parseColor("#99FFFFFF"));
        // A radius just under half the height rounds the ends into a pill, for example 144 / 2 −
        // 0.5 = 71.5 px. The fill is semi-transparent black and the stroke semi-transparent white.
        gradientDrawable.setCornerRadius(entryLp.height / 2f - 0.5f);
        entry.setBackground(gradientDrawable);
    }
}
