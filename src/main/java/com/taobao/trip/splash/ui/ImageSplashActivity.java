/*
 * Shows an image splash ad on top of BaseSplashActivity. initView inflates the layout, sets
 * template-specific visibility, sizes the entry button, wires the click handlers and starts the
 * image load. In urgent status the image loads straight from the creative's network URL under a
 * timeout; otherwise it loads mResourceUrl passed through SchemeInfo.f. When the image loads,
 * onResourceReady reveals the root, shows the entry button only if a landing target exists, starts
 * the countdown and records exposures. The splash ends through onTimeOut or onClickSkip, which
 * call doNext, or through onEntry, which opens the landing URL and finishes the activity.
 */
package com.taobao.trip.splash.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.splash.splashmama.utils.SplashDiyEventUtils;
import com.taobao.trip.splash.splashmama.utils.SplashStartActivityUtils;
import com.taobao.trip.splash.splashmama.utils.UnitUtils;
import com.taobao.trip.splash.ui.base.BaseSplashActivity;

import mivevan.android.uniapi.UniApi;

public class ImageSplashActivity extends BaseSplashActivity {
    private static transient ISurgeon $surgeonFlag;
    /**
     * checkShowTime clamps any requested show time into the range from SHOWTIME_MIN to
     * SHOWTIME_MAX.
     */
    private static final int SHOWTIME_MIN = 3;
    private static final int SHOWTIME_MAX = 6;
    /**
     * Shown on the skip view when the creative has no close text or the text is empty.
     */
    private static final String DEFAULT_SKIP_TEXT = "跳过广告";

    /**
     * Used both as the exposure name in onResourceReady and as the click name in onEntry, so the
     * two events share one key.
     */
    private static final String CLICK_SPM_ENTER = "image";

    private FrameLayout mRootView;
    private TextView countDownTextView;

    @Override
    protected String getResourcePath() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // Reads through creative and image without null checks, so data missing either throws
        // here.
        return mCurrentData.getCreative().getImage().getLocalResPath();
    }

    @Override
    protected String getResourceNetUrl() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String)$surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return mCurrentData.getCreative().getImage().getValue();
    }

    @Override
    public void initView(final Context context) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context});
            return;
        }
        setContentView(R.layout.splash_biz_image_layout);
        mEntryView = findViewById(R.id.splash_biz_pic_entry_aero);
        mEntryInnerView = findViewById(R.id.splash_biz_pic_entry);
        mEntryTv = (TextView)findViewById(R.id.splash_biz_pic_tv);
        mRootView = (FrameLayout)findViewById(R.id.splash_view);
        ImageView logoView = (ImageView) findViewById(R.id.splash_biz_top_logo);
        ZenvelixImageView imageView = (ZenvelixImageView)findViewById(R.id.splash_biz_image);
        countDownTextView = (TextView)findViewById(R.id.splash_entry_home_time_tv);
        TextView skipTextView = (TextView)findViewById(R.id.splash_skip_hint_tv);
        View skipAdView = findViewById(R.id.splash_biz_skip_ad);
        View bottomView = findViewById(R.id.splash_biz_bottom_image);
        mGuideView = findViewById(R.id.splash_guide_image);
        mSlideUpZone = findViewById(R.id.splash_slide_zone);
        // A null creative or null close text yields null. TextUtils.isEmpty then treats null and
        // "" alike and falls back to DEFAULT_SKIP_TEXT.
        String skipText = (mCurrentData.getCreative() != null && mCurrentData.getCreative().getCloseTxt() != null) ? mCurrentData.getCreative().getCloseTxt().getValue() : null;
        skipTextView.setText(TextUtils.isEmpty(skipText) ? DEFAULT_SKIP_TEXT : skipText);

        // Every branch calls adjustEntryButton with a 152 dp bottom margin; the branches differ
        // only in which views show. "immersive" shows the logo and hides the bottom image, "pure"
        // hides both, and "normal" or any other value shows only the bottom image. A null
        // mTemplateType throws NullPointerException from the String switch.
        switch (mTemplateType) {
            case "normal": //底部图片模板
                logoView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                adjustEntryButton(mEntryView, mEntryInnerView, mEntryTv, 152);
                break;
            case "pure": //纯图片模板
                logoView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                adjustEntryButton(mEntryView, mEntryInnerView, mEntryTv, 152);
                break;
            case "immersive": //沉浸式模板
                logoView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                adjustEntryButton(mEntryView, mEntryInnerView, mEntryTv, 152);
                break;
            default: //底部logo样式
                logoView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                adjustEntryButton(mEntryView, mEntryInnerView, mEntryTv, 152);
                break;
        }

        // Each click listener catches any throw and passes it to onError under the same
        // "clickSkipView" label. As a result, failures from onEntry and onClickSkip are reported
        // identically.
        mEntryView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                try {
                    //点击之后跳转
                    onEntry(v);
                } catch (Throwable throwable) {
                    onError("clickSkipView", throwable);
                }
            }
        });
        skipAdView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                try {
                    //点击之后跳转
                    onClickSkip(v);
                } catch (Throwable throwable) {
                    onError("clickSkipView", throwable);
                }
            }
        });
        // The skip view is visible at once, before the image loads. The entry view's visibility is
        // decided later, in onResourceReady.
        skipAdView.setVisibility(View.VISIBLE);

        // Captured before the load starts, so the success listener can measure the download time
        // in urgent status.
        final long startTime = SystemClock.uptimeMillis();
        // 显示图片
        imageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (Boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                }
                // The elapsed time is tracked only in urgent status. For example, a load that
                // starts at uptime 1000 ms and succeeds at 1850 ms reports 850 ms.
                if (isUrgentStatus) {
                    long downTime = SystemClock.uptimeMillis() - startTime;
                    SplashDiyEventUtils.trackUrgentDownloadTime(downTime);
                }
                onResourceReady();
                return false;
            }
        });
        imageView.failListener(new IPhenixListener<FailPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (Boolean)$surgeonFlag.surgeon$dispatch("1", new Object[]{this, failPhenixEvent});
                }
                // Reported with a null throwable because the failure event carries no exception
                // here.
                onError("pic load failed", null);
                return false;
            }
        });

        // In urgent status, the main-thread check runs after urgentTimeout ms. It calls onError
        // only if isSplashReady is still false, and that flag is set only in onResourceReady. If
        // the image arrives first, the delayed runnable does nothing.
        if (isUrgentStatus) {
            imageView.setImageUrl(mCurrentData.getCreative().getImage().getValue());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    if (!isSplashReady) {
                        UniApi.getLogger().d("Splash", "图片紧急状态超时");
                        onError("overtime in urgentStatus", null);
                    }
                }
            }, urgentTimeout);
        } else {
            imageView.setImageUrl(SchemeInfo.f(mResourceUrl));
        }
    }

    @Override
    public int checkShowTime(int showTime) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("4", new Object[]{this, showTime});
        }
        // Clamps the requested time; for example, 1 becomes 3, 10 becomes 6 and 4 stays 4.
        if (showTime < SHOWTIME_MIN) {
            showTime = SHOWTIME_MIN;
        } else if (showTime > SHOWTIME_MAX) {
            showTime = SHOWTIME_MAX;
        }
        return showTime;
    }

    @Override
    public void onResourceReady() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        UniApi.getLogger().d("Splash", "资源网络地址：" + mResourceNetUrl);
        // Set before anything else here so that a pending urgent-timeout check sees the splash as
        // ready.
        isSplashReady = true;
        mRootView.setVisibility(View.VISIBLE);

        // Uses the same landing condition that onEntry checks. The entry button shows only when
        // defaultLanding is non-empty and getTargetUrl returns a non-empty string, so a visible
        // button always has a target.
        if (mCurrentData.getLanding() != null && mCurrentData.getLanding().getDefaultLanding() != null && mCurrentData.getLanding().getDefaultLanding().size() > 0) {
            String target = getTargetUrl(mCurrentData.getLanding().getDefaultLanding());
            if (!TextUtils.isEmpty(target)) {
                mEntryView.setVisibility(View.VISIBLE);
            } else {
                mEntryView.setVisibility(View.GONE);
            }
        } else {
            mEntryView.setVisibility(View.GONE);
        }
        // The countdown starts only once the image is ready, so the display time is counted from
        // when the image appears, not from when initView runs.
        countDownTimer.start();

        exposureViewByUT(CLICK_SPM_ENTER);
        if (mCurrentData.getMonitor() != null) {
            // The old monitor impression is skipped when there is no monitor. The new-style
            // exposure and the splash count, keyed by the strategy id converted to a string,
            // always run.
            exposureViewByOldMama(mCurrentData.getMonitor().getImpressionTracking());
        }
        exposureViewByNewMama();

        saveSplashCount(mCurrentData.getStrategyId() + "");
    }

    @Override
    public void onTimeTick(long tick) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, tick});
            return;
        }
        if (countDownTextView != null) {
            // Integer division truncates; for example, a tick of 2999 shows "2秒".
            String remainTime = new StringBuilder().append(tick / 1000L).append("秒").toString();
            countDownTextView.setText(remainTime);
        }
    }

    @Override
    public void onTimeOut() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        try {
            // 倒计时结束时 如果已经离开开屏页就不管
            if (mHasLeave == false) {
                // doNext sits inside the same try as the tracking calls, so if tracking throws,
                // the error is only logged and the splash does not move on from here.
                trackClickByUt(countDownTextView, "timeout_button", "timeout_button");
                // Splash 旧妈妈监控 倒计时结束 结束开屏页
                if (mCurrentData.getMonitor() != null) {
                    trackClickByOldMama(mCurrentData.getMonitor().getPlayEndTracking());
                }
                doNext();
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("Splash", throwable);
        }
    }

    @Override
    public void onClickSkip(View view) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, view});
            return;
        }
        try {
            trackClickByUt(view, "skip_button", "skip_button");
            // Splash 旧妈妈监控 跳过 结束开屏页
            if (mCurrentData.getMonitor() != null) {
                trackClickByOldMama(mCurrentData.getMonitor().getCloseTracking());
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("Splash", throwable);
        }
        // Unlike onTimeOut, doNext sits outside the try, so skipping always proceeds even when
        // tracking throws.
        doNext();
    }

    @Override
    public void onEntry(View v) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, v});
            return;
        }
        try {
            // With no landing data at all nothing happens; with landing data but an empty target,
            // the click behaves like a skip through doNext.
            if (mCurrentData.getLanding() != null && mCurrentData.getLanding().getDefaultLanding() != null && mCurrentData.getLanding().getDefaultLanding().size() > 0) {
                //获取点击之后的跳转地址
                String target = getTargetUrl(mCurrentData.getLanding().getDefaultLanding());
                if (TextUtils.isEmpty(target)) {
                    doNext();
                } else {
                    UniApi.getLogger().d("Splash", "click " + target);
                    trackClickByUt(v, CLICK_SPM_ENTER, CLICK_SPM_ENTER);
                    if (mCurrentData.getMonitor() != null) {
                        trackClickByOldMama(mCurrentData.getMonitor().getClickTracking());
                    }
                    // Opens the target with the clicked view's context and then finishes the
                    // splash unless it is already finishing. A throw from finish is logged in its
                    // own catch.
                    SplashStartActivityUtils.openTargetPage(v.getContext(), target, null);
                    if (!isFinishing()) {
                        try {
                            finish();
                        } catch (Exception e) {
                            UniApi.getLogger().e("Splash", e);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("Splash", throwable);
        }
    }

    @Override
    public String getSplashType() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // Reports this splash's type as "pic".
        return "pic";
    }

    private void adjustEntryButton(FrameLayout container, View view, TextView textView, int bottomMargin) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, container, view, textView, Integer.valueOf(bottomMargin)});
            return;
        }
        // Sets the button to 80% of the screen width and one sixth of that in height. For example,
        // on a 1080 px wide screen the width is 864 px, the height 144 px and the corner radius
        // 71.5 px, which gives rounded ends.
        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams)container.getLayoutParams();
        containerLayoutParams.width = (int)(UnitUtils.getScreenWidth(view.getContext()) * 0.8);
        containerLayoutParams.height = containerLayoutParams.width / 6;
        containerLayoutParams.bottomMargin = UnitUtils.dp2px(view.getContext(), bottomMargin);
        container.setLayoutParams(containerLayoutParams);
        FrameLayout.LayoutParams guideViewLayoutParams = (FrameLayout.LayoutParams)mGuideView.getLayoutParams();
        // The guide view's bottom margin is set 100 dp larger than the button's, placing it above
        // the button; with 152 the margin is 252 dp.
        guideViewLayoutParams.bottomMargin = UnitUtils.dp2px(view.getContext(), bottomMargin + 100);

        FrameLayout.LayoutParams viewLayoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
        viewLayoutParams.width = (int)(UnitUtils.getScreenWidth(view.getContext()) * 0.8);
        viewLayoutParams.height = viewLayoutParams.width / 6;
        view.setLayoutParams(viewLayoutParams);
        // 设置点击文字的字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.rpx2px(textView.getContext(), 40));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);//为矩形
        gradientDrawable.setColor(Color.parseColor("#99000000")); // 半透明黑色
        // Draws a 4 rpx border in white with the same 0x99 alpha (153 of 255) as the fill.
        gradientDrawable.setStroke(UnitUtils.rpx2px(textView.getContext(), 4), Color.parseColor("#99FFFFFF"));
        gradientDrawable.setCornerRadius(viewLayoutParams.height / 2f - 0.5f);
        view.setBackground(gradientDrawable);
    }
}
