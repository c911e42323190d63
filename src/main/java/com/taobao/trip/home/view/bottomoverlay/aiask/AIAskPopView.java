/*
 * A floating ask button that collapses to a 78dp circle and widens into a pill. The pill shows a
 * left Lottie plus either a slideshow Lottie, a plain ask line or scrolling texts. setData fills
 * it from a JSON config, switches the width to wrap_content at 300ms, and at 400ms stores the
 * measured width and calls expandAnim. After that, onScroll queues expand or close messages on a
 * main-looper Handler. expandAnim and closeAnim animate width, corner radius and alpha together
 * over 300ms, sharing totalWidth and the animating flag so neither starts before measurement or
 * over a running animation. setDestTabData and actionOnHomeTabSelected set visibility per inner
 * tab from the two jump URLs, which AIAskPopClickListener also reads.
 */
package com.taobao.trip.home.view.bottomoverlay.aiask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.monitor.resource.HomeResourceExceptionHelper;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.logger.Logger;
import mivevan.android.uikit.image.ZenvelixImageView;
import mivevan.android.uniapi.UniApi;

import app.util.IntAppendLogger;
import app.util.StringBuilderFactory2;

public class AIAskPopView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Message codes handled by animHandler: 2 runs closeAnim and 1 runs expandAnim. onScroll and
     * the handler use these literal values.
     */
    public static final int CLOSE_STATE = 2;
    public static final int EXPAND_STATE = 1;
    /**
     * Bound to the main looper, so queued expand and close calls run on the UI thread.
     */
    private final Handler animHandler;
    /**
     * Set from the start of a width animation until its onAnimationEnd. While it is set, further
     * expand or close requests are requeued through onScroll instead of starting.
     */
    private boolean animating;
    /**
     * Starts true so only the first setData autoplays the left Lottie; setData clears it after
     * loading.
     */
    private boolean autoPlayLottie;
    private TextView askText;
    private ZenvelixImageView bgImage;
    /**
     * Milliseconds to wait after a 0 scroll state before expanding. Each setData replaces it with
     * delayExpandTime.
     */
    private int expandDelay;
    /**
     * Target for the recommend tab. When empty, setDestTabData and actionOnHomeTabSelected hide
     * the pop.
     */
    String homeJumpUrl;
    /**
     * True only while a slideshow Lottie URL is configured and its load has not failed. It decides
     * whether the animations play and hide rightLottie.
     */
    private boolean hasSlideshowLottie = false;
    String destTabJumpUrl = null;
    AIAskPopTextScrollView textScrollView;
    /**
     * Width measured after setData's wrap_content pass. 0 means not yet measured, and both
     * animations then return early.
     */
    private int totalWidth = 0;
    private ZenvelixLottieView leftLottie;
    private ZenvelixLottieView rightLottie;
    /**
     * Default tracking code, replaced whenever the config carries a non-empty spm.
     */
    String trackSpm = "181.9476855.float.aiask";

    public AIAskPopView(@NonNull Context context) {
        super(context);
        this.autoPlayLottie = true;
        this.expandDelay = 1000;
        this.animating = false;
        // The handler is assigned before the hook check because a final field must be set on every
        // path out of the constructor, including the early return below.
        this.animHandler = new Handler(Looper.getMainLooper()) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleMessage(@NonNull Message msg) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    ipChange.surgeon$dispatch("1", new Object[]{this, msg});
                    return;
                }
                super.handleMessage(msg);
                Logger logger = UniApi.getLogger();
                IntAppendLogger.log(StringBuilderFactory2.create("handleMessage msg.what is "), msg.what, logger, "AIAskPopView");
                if (msg.what == 1) {
                    AIAskPopView.this.expandAnim();
                } else if (msg.what == 2) {
                    AIAskPopView.this.closeAnim();
                }
            }
        };
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            ipChange.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(-10066177);
        setBackground(background);
        this.bgImage = new ZenvelixImageView(context);
        this.bgImage.setImageUrl(SchemeInfo.g(R.drawable.home_aiask_pop_bg));
        this.bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The 78dp height equals the collapsed width, so the collapsed view is
        // a square that the outline rounds into a circle.
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UnitUtils.toPx(context, 78));
        imageLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(this.bgImage, imageLp);
        this.leftLottie = new ZenvelixLottieView(context);
        // The left Lottie is a 78dp square at the top-start corner, so in the collapsed 78dp state
        // it fills the whole circle.
        int lottieSize = UnitUtils.toPx(context, 78);
        FrameLayout.LayoutParams lottieLp = new FrameLayout.LayoutParams(lottieSize, lottieSize);
        this.leftLottie.loop(false);
        addView(this.leftLottie, lottieLp);
        this.rightLottie = new ZenvelixLottieView(context);
        FrameLayout.LayoutParams lottieLp2 = new FrameLayout.LayoutParams(UnitUtils.toPx(context, 182), UnitUtils.toPx(context, 78));
        // The slideshow lottie loops and stays GONE until its load succeeds or an expansion
        // starts.
        this.rightLottie.loop(true);
        this.rightLottie.setVisibility(View.GONE);
        addView(this.rightLottie, lottieLp2);
        this.askText = new TextView(context);
        this.askText.setMaxLines(1);
        this.askText.setEllipsize(null);
        // Pixels, because toPx has already converted the size to pixels.
        this.askText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toPx(context, 24));
        this.askText.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lpText = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The ask line starts 70dp in, which overlaps the last 8dp of the 78dp left Lottie.
        lpText.leftMargin = UnitUtils.toPx(context, 70);
        lpText.rightMargin = UnitUtils.toPx(context, 18);
        lpText.gravity = GravityCompat.START | 16;
        addView(this.askText, lpText);
        this.textScrollView = new AIAskPopTextScrollView(context);
        FrameLayout.LayoutParams lpTextScroll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpTextScroll.gravity = GravityCompat.START | 16;
        // The scrolling text starts exactly where the 78dp left Lottie ends, 8dp further right
        // than askText.
        lpTextScroll.leftMargin = lottieSize;
        lpTextScroll.rightMargin = UnitUtils.toPx(context, 18);
        this.textScrollView.setVisibility(View.GONE);
        addView(this.textScrollView, lpTextScroll);
        // Clipping to the outline is what makes the animated corner radius visibly round the
        // background and children.
        setClipToOutline(true);
        setOutlineProvider(new AIAskPopOutlineProvider(this, context));
        setOnClickListener(new AIAskPopClickListener(this));
    }

    /**
     * Turns scroll states into one pending animation. State 0 queues an expand after expandDelay;
     * any other state queues a close after 300ms, and each cancels the opposite pending message.
     * Example: scrolling starts, so a close is due in 300ms. If the state returns to 0 after
     * 200ms, the close is removed and an expand is queued for expandDelay, 1000ms by default.
     */
    public void onScroll(int scrollState) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "7")) {
            ipChange.surgeon$dispatch("7", new Object[]{this, scrollState});
        } else if (getVisibility() == View.VISIBLE) {
            if (scrollState == 0) {
                // An expand that is already pending is kept, so repeated 0 states do not push its
                // time back. The same holds for a pending close below.
                if (!this.animHandler.hasMessages(1)) {
                    this.animHandler.removeMessages(2);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    this.animHandler.sendMessageDelayed(msg, this.expandDelay);
                }
            } else if (!this.animHandler.hasMessages(2)) {
                this.animHandler.removeMessages(1);
                Message msg2 = Message.obtain();
                msg2.what = 2;
                this.animHandler.sendMessageDelayed(msg2, 300);
            }
        }
    }

    public void setData(final JSONObject jsonObj) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "2")) {
            ipChange.surgeon$dispatch("2", new Object[]{this, jsonObj});
        } else if (jsonObj == null || !jsonObj.containsKey("animationText") || !jsonObj.containsKey("animationLottie")) {
            this.destTabJumpUrl = null;
            this.homeJumpUrl = null;
            setVisibility(View.GONE);
        } else {
            try {
                String spm = jsonObj.getString("spm");
                if (!TextUtils.isEmpty(spm)) {
                    this.trackSpm = spm;
                }
                final String url = jsonObj.getString("animationLottie");
                final String text = jsonObj.getString("animationText");
                // newPageUrl takes priority, and the older url key is used only when it is empty.
                this.homeJumpUrl = jsonObj.getString("newPageUrl");
                if (TextUtils.isEmpty(this.homeJumpUrl)) {
                    this.homeJumpUrl = jsonObj.getString("url");
                }
                // fastjson's getIntValue yields 0 for a missing key, so without delayExpandTime an
                // expand is queued with no delay once scrolling stops.
                this.expandDelay = jsonObj.getIntValue("delayExpandTime");
                this.askText.setText(text);
                // autoPlayLottie is true only during the first call, so later configs load the
                // left Lottie without autoplay.
                ZenvelixLottieProvider.get().load(url).needPlay(this.autoPlayLottie).needCache(true).into(this.leftLottie, new RequestCreator.ZenvelixRequestCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess() {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "1")) {
                            ipChange.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        UniApi.getLogger().e("AIAskPopView", "left lottie load success");
                        AIAskPopView.this.leftLottie.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail() {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "2")) {
                            ipChange.surgeon$dispatch("2", new Object[]{this});
                            return;
                        }
                        UniApi.getLogger().e("AIAskPopView", "left lottie load error");
                        // A failed left Lottie hides the whole pop, not just the animation. The
                        // hiding is posted to the view's message queue.
                        AIAskPopView.this.leftLottie.post(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon ipChange = $surgeonFlag;
                                if (InstrumentAPI.support(ipChange, "1")) {
                                    ipChange.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }
                                AIAskPopView.this.setVisibility(View.GONE);
                                AIAskPopView.this.leftLottie.setVisibility(View.GONE);
                            }
                        });
                        HomeResourceExceptionHelper.reportLottieLoadError(url);
                    }
                });
                JSONArray askTextList = jsonObj.getJSONArray("askTextList");
                // With no text list, the right side shows either the slideshow Lottie or the
                // static askText.
                if (askTextList == null || askTextList.isEmpty()) {
                    String slideshowUrl = jsonObj.getString("slideshowLottie");
                    this.textScrollView.setVisibility(View.GONE);
                    // askText stays in place until the slideshow actually loads, so a slow or
                    // failed load still leaves readable text.
                    this.hasSlideshowLottie = !TextUtils.isEmpty(slideshowUrl);
                    if (!this.hasSlideshowLottie) {
                        this.rightLottie.setVisibility(View.GONE);
                        this.askText.setVisibility(View.VISIBLE);
                    } else {
                        ZenvelixLottieProvider.get().load(slideshowUrl).needCache(true).needPlay(true).into(this.rightLottie, new RequestCreator.ZenvelixRequestCallback() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSuccess() {
                                ISurgeon ipChange = $surgeonFlag;
                                if (InstrumentAPI.support(ipChange, "1")) {
                                    ipChange.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }
                                UniApi.getLogger().e("AIAskPopView", "right lottie load success");
                                AIAskPopView.this.askText.setVisibility(View.GONE);
                                AIAskPopView.this.rightLottie.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFail() {
                                ISurgeon ipChange = $surgeonFlag;
                                if (InstrumentAPI.support(ipChange, "2")) {
                                    ipChange.surgeon$dispatch("2", new Object[]{this});
                                    return;
                                }
                                UniApi.getLogger().e("AIAskPopView", "right lottie load error");
                                AIAskPopView.this.rightLottie.post(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        ISurgeon ipChange = $surgeonFlag;
                                        if (InstrumentAPI.support(ipChange, "1")) {
                                            ipChange.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        AIAskPopView.this.rightLottie.setVisibility(View.GONE);
                                        AIAskPopView.this.askText.setVisibility(View.VISIBLE);
                                        // Clearing the flag stops expandAnim from replaying and
                                        // re-showing the failed slideshow.
                                        AIAskPopView.this.hasSlideshowLottie = false;
                                    }
                                });
                                HomeResourceExceptionHelper.reportLottieLoadError(slideshowUrl);
                            }
                        });
                    }
                } else {
                    // A non-empty list takes precedence over both the slideshow and askText. Its
                    // current item's non-empty URL also overrides the click target.
                    this.textScrollView.setData(askTextList);
                    this.textScrollView.setVisibility(View.VISIBLE);
                    this.textScrollView.startScroll();
                    this.askText.setVisibility(View.GONE);
                    this.rightLottie.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                UniApi.getLogger().e("AIAskPopView", "setData error");
            }
            this.autoPlayLottie = false;
            // Exposure is tracked on every successful-key setData, using the spm that may have
            // just been updated.
            HomeTrackHelper.trackManualExposure(this.trackSpm, 666L, null);
            // Resetting totalWidth and dropping queued messages stops an expand or close from
            // animating to the old width while the layout is remeasured.
            this.totalWidth = 0;
            this.animHandler.removeMessages(1);
            this.animHandler.removeMessages(2);
            // The width returns to wrap_content first, so the next layout pass measures the full
            // content width.
            postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = AIAskPopView.this.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    AIAskPopView.this.setLayoutParams(layoutParams);
                }
            }, 300);
            // once the wrap_content layout has settled, remember the full width and expand
            postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        AIAskPopView view = AIAskPopView.this;
                        // The measured width becomes the expand target. For example, if the
                        // content lays out at 600px, expandAnim animates from 78dp to 600px.
                        view.totalWidth = view.getWidth();
                        UniApi.getLogger().d("AIAskPopView", "mTotalWidth:" + AIAskPopView.this.totalWidth);
                        AIAskPopView.this.expandAnim();
                    } catch (Exception e) {
                        UniApi.getLogger().e("AIAskPopView", "setData error");
                    }
                }
            }, 400);
            // On the ask tab the pop is hidden even when the data is valid.
            if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.askTabIndex) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Widens from the collapsed 78dp to totalWidth and shrinks the corner radius from 39dp to
     * 24dp; 39dp is half of 78, which makes a circle. It also fades the view from 0.6 to 1 and the
     * background image from 0 to 1, all over 300ms.
     */
    public void expandAnim() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "5")) {
            ipChange.surgeon$dispatch("5", new Object[]{this});
        } else if (this.totalWidth != 0 && getAlpha() != 1.0f) {
            if (this.animating) {
                // A request arriving mid-animation is requeued through onScroll(0), so it retries
                // after expandDelay.
                onScroll(0);
                return;
            }
            this.animating = true;
            if (this.hasSlideshowLottie) {
                this.rightLottie.playAnimation();
                this.rightLottie.setVisibility(View.VISIBLE);
            }
            // The animation always starts from the collapsed width, whatever the current width is.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{UnitUtils.toPx(getContext(), 78), this.totalWidth});
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    try {
                        // Each frame writes a new layout width, so the pop is laid out again on
                        // every frame.
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = AIAskPopView.this.getLayoutParams();
                        params.width = value;
                        AIAskPopView.this.setLayoutParams(params);
                    } catch (Exception e) {
                        UniApi.getLogger().e("AIAskPopView", "expandAnim error");
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    super.onAnimationEnd(animation);
                    AIAskPopView.this.animating = false;
                }
            });
            valueAnimator.start();
            final int radius = UnitUtils.toPx(getContext(), 24);
            ValueAnimator valueAnimator2 = ValueAnimator.ofInt(new int[]{UnitUtils.toPx(getContext(), 39), radius});
            valueAnimator2.setDuration(300);
            valueAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this, animation});
                        return;
                    }
                    final int value = (Integer) animation.getAnimatedValue();
                    // Each frame installs a new provider that captures that frame's radius.
                    // Replacing the provider makes the view request its outline again.
                    AIAskPopView.this.setOutlineProvider(new ViewOutlineProvider() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void getOutline(View view, Outline outline) {
                            ISurgeon ipChange = $surgeonFlag;
                            if (InstrumentAPI.support(ipChange, "1")) {
                                ipChange.surgeon$dispatch("1", new Object[]{this, view, outline});
                                return;
                            }
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), value);
                        }
                    });
                }
            });
            valueAnimator2.start();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.6f, 1.0f});
            oa1.setDuration(300);
            oa1.start();
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(this.bgImage, "alpha", new float[]{0.0f, 1.0f});
            oa2.setDuration(300);
            oa2.start();
        }
    }

    /**
     * Reverses expandAnim over 300ms: width from totalWidth to 78dp, radius from 24dp to 39dp,
     * view alpha from 1 to 0.6 and background image alpha from 1 to 0.
     */
    public void closeAnim() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "4")) {
            ipChange.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // The left Lottie jumps to its last frame and stops before any guard, so even a skipped
        // close freezes it. The slideshow is likewise stopped and hidden.
        this.leftLottie.setProgress(1.0f);
        this.leftLottie.cancelAnimation();
        if (this.hasSlideshowLottie) {
            this.rightLottie.cancelAnimation();
            this.rightLottie.setVisibility(View.GONE);
        }
        final int initW = UnitUtils.toPx(getContext(), 78);
        // Skipped until the width is measured, and whenever alpha is already at the collapsed
        // value 0.6.
        if (this.totalWidth == 0 || getAlpha() == 0.6f) {
            return;
        }
        if (this.animating) {
            // A request arriving mid-animation is requeued through onScroll(1), so it retries
            // after 300ms.
            onScroll(1);
            return;
        }
        this.animating = true;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{this.totalWidth, initW});
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    ipChange.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                try {
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = AIAskPopView.this.getLayoutParams();
                    params.width = value;
                    AIAskPopView.this.setLayoutParams(params);
                } catch (Exception e) {
                    UniApi.getLogger().e("AIAskPopView", "closeAnim error");
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationEnd(Animator animator) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    ipChange.surgeon$dispatch("1", new Object[]{this, animator});
                    return;
                }
                super.onAnimationEnd(animator);
                AIAskPopView.this.animating = false;
            }
        });
        valueAnimator.start();
        final int radius = UnitUtils.toPx(getContext(), 24);
        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(new int[]{radius, UnitUtils.toPx(getContext(), 39)});
        valueAnimator2.setDuration(300);
        valueAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    ipChange.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                final int finalR = (Integer) animation.getAnimatedValue();
                AIAskPopView.this.setOutlineProvider(new ViewOutlineProvider() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void getOutline(View view, Outline outline) {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "1")) {
                            ipChange.surgeon$dispatch("1", new Object[]{this, view, outline});
                            return;
                        }
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), finalR);
                    }
                });
            }
        });
        valueAnimator2.start();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.6f});
        oa1.setDuration(300);
        oa1.start();
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(this.bgImage, "alpha", new float[]{1.0f, 0.0f});
        oa2.setDuration(300);
        oa2.start();
    }

    /**
     * Sets the dest-tab jump URL from askEnable and newPageUrl, and changes visibility only while
     * the dest tab is current.
     */
    public void setDestTabData(JSONObject jsonObject) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "3")) {
            ipChange.surgeon$dispatch("3", new Object[]{this, jsonObject});
            return;
        }
        // Cleared on every call, so a config without askEnable true, or one that throws while
        // being read, leaves no dest target.
        this.destTabJumpUrl = null;
        // Without a home URL, the pop is hidden and the dest URL stays null regardless of the
        // config.
        if (TextUtils.isEmpty(this.homeJumpUrl)) {
            setVisibility(View.GONE);
            return;
        }
        try {
            if (jsonObject != null && jsonObject.getBoolean("askEnable")) {
                this.destTabJumpUrl = jsonObject.getString("newPageUrl");
            }
        } catch (Exception e) {
            UniApi.getLogger().e("AIAskPopView", "setDestTabData error");
        }
        // On other tabs only the URL is stored; actionOnHomeTabSelected applies it when the dest
        // tab is chosen.
        if (TabUIManager.getInstance().getCurrentTab() != TabUIManager.mddTabIndex) {
            return;
        }
        if (TextUtils.isEmpty(this.destTabJumpUrl)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The recommend tab needs homeJumpUrl, and the dest tab needs both homeJumpUrl and
     * destTabJumpUrl; every other tab hides the pop. Example: on the dest tab with an empty
     * destTabJumpUrl, the second condition holds and the pop is hidden.
     */
    public void actionOnHomeTabSelected(int selectedTabIndex) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "6")) {
            ipChange.surgeon$dispatch("6", new Object[]{this, selectedTabIndex});
        } else if (selectedTabIndex == TabUIManager.recommendTabIndex && !TextUtils.isEmpty(this.homeJumpUrl)) {
            setVisibility(View.VISIBLE);
        } else if (selectedTabIndex != TabUIManager.mddTabIndex || TextUtils.isEmpty(this.homeJumpUrl) || TextUtils.isEmpty(this.destTabJumpUrl)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
