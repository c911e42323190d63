/*
 * Shows a floating marketing drawer: a guide image or GIF that the user can drag up and down.
 * Tapping the guide either opens a configured direct URL or slides out a panel of up to five entry
 * labels, and tapping the backdrop slides the panel back. initView inflates the layout, reads
 * pixel sizes, binds the entries from GlobalMarketingConfig and loads images from
 * MarketingImgCache, retrying each second while none are available. One touch listener is shared
 * by the guide views and the backdrop; it moves the guide and operator containers together and
 * uses press duration to mark drags, which onClick then ignores.
 */
package com.taobao.trip.businesslayout.marketing;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.zenvelix.fast.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.taobao.statistic.CT;
import com.taobao.trip.businesslayout.biz.marketing.MarketingItem;
import com.taobao.trip.commonui.widget.GifView;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class MarketingDrawerView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "MarketingDrawerView";
    private View mViewBack;
    private RelativeLayout mOperatorRl;
    private LinearLayout mOperatorLl;
    /**
     * Pixel sizes read from dimension resources; the width is the slide distance of the panel, and
     * the heights bound dragging in moveViewWithFinger.
     */
    private int mOperatorWidth = 0;
    private int mOperatorHeight = 0;
    private int mGuideImageHeight = 0;
    private RelativeLayout mGuideBgRl;
    private ImageView mGuideBgImageView;
    private GifView mGuideGifView;
    /**
     * Display height in pixels, read once in initView; it is the lower limit when a dragged view
     * is clamped.
     */
    private int mScreenHeight;
    /**
     * Fixed slots matching the five entry ids in the layout; bindTextView fills them in order.
     */
    private TextView[] enterTextViews = new TextView[5];
    /**
     * Chooses which guide view setBackStatus and showGuideLayout make visible; only
     * loadImageConfig sets it.
     */
    private boolean mIsGifView = false;
    //上次Y坐标
    private float mPosY;
    //为了做点击事件与拖动事件的区分，事件交错设为true，点击事件设为false
    private boolean mIsTouchEvent = false;
    //做图片拖动事件是时间记录，为了区分滑动和点击的延时
    private long mTouchDownTime = 0;
    /**
     * Static, so every instance shares one count of delayed image reloads; it is reset to 0 once
     * it passes 20.
     */
    private static int sRetryCount = 0;

    public MarketingDrawerView(Context context)
    {
        super(context);
        initView();
    }

    public MarketingDrawerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public MarketingDrawerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Used as the page argument of every click tracked here.
     */
    public static String getPageName() {
        return "Marketing_Drawer_View";
    }

    private void initView() {
        // The layout must be inflated before any findViewById call below can find its children.
        RelativeLayout.inflate(getContext(), R.layout.marketing_drawer_layout, this);
        mScreenHeight = ((WindowManager) getContext().getSystemService(
            Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        mOperatorWidth = getResources().getDimensionPixelSize(R.dimen.operator_ll_w);
        mOperatorHeight = getResources().getDimensionPixelSize(R.dimen.operator_ll_h);
        mGuideImageHeight = getResources().getDimensionPixelSize(R.dimen.guide_bg_height);
        mGuideBgImageView = (ImageView) findViewById(R.id.guide_bg);
        mGuideGifView = (GifView) findViewById(R.id.guide_bg_gif);
        mGuideBgRl = (RelativeLayout) findViewById(R.id.guide_bg_rl);
        mViewBack = findViewById(R.id.view_back);
        mViewBack.setOnClickListener(this);
        mOperatorLl = (LinearLayout) findViewById(R.id.operator_ll);
        mOperatorRl = (RelativeLayout) findViewById(R.id.operator_rl);
        mViewBack.setOnTouchListener(mOnTouchListener);
        enterTextViews[0] = (TextView) findViewById(R.id.enter_1_tv);
        enterTextViews[1] = (TextView) findViewById(R.id.enter_2_tv);
        enterTextViews[2] = (TextView) findViewById(R.id.enter_3_tv);
        enterTextViews[3] = (TextView) findViewById(R.id.enter_4_tv);
        enterTextViews[4] = (TextView) findViewById(R.id.enter_5_tv);
        // Order matters: setBackStatus runs while mIsGifView is still false, so the static guide
        // is shown first, and loadImageConfig may then switch to the GIF.
        bindTextView();
        setBackStatus();
        loadImageConfig();

    }

    /**
     * Each item i sets the title and click handler of slot i, and any slots left over are hidden.
     */
    private void bindTextView() {
        List<MarketingItem> items = GlobalMarketingConfig.getInstance().getConfigItems();
        // With more than five items nothing is bound, and every slot keeps the visibility it has
        // in the layout.
        if (items.size() <= enterTextViews.length) {
            for (int i = 0; i < items.size(); i++) {
                TextView textView = enterTextViews[i];
                textView.setVisibility(VISIBLE);
                final MarketingItem marketingItem = items.get(i);
                textView.setText(marketingItem.getTitle());
                // One-based, so the third item is tracked as "Drawer_Item_3"; it is final so the
                // anonymous listener can capture it.
                final int trackSeq = i +1;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UniApi.getClickTracker().trackClickWithArgs(
                                getPageName(), null, CT.Button +
                                        "-" + String.format("Drawer_Item_%s", trackSeq), null);
                        MarketingUtils.openPageOrH5(getContext(), marketingItem.getPageUrl());
                    }
                });
            }
            // For example, three items leave slots 3 and 4 set to GONE.
            if (items.size() < enterTextViews.length) {
                for (int i = items.size(); i < enterTextViews.length; i++) {
                    enterTextViews[i].setVisibility(GONE);
                }
            }
        }
    }

    private void loadImageConfig() {
        // All three views come from the layout; if any is missing, no image is loaded.
        if (mGuideBgImageView == null || mOperatorLl == null || mGuideGifView == null) {
            return;
        }
        MarketingImgCache.ImgConfig config = MarketingImgCache.getInstance().getLocalImageConfig();
        if (config.smallImg != null) {
            mGuideBgImageView.setImageBitmap(config.smallImg);
            mGuideBgImageView.setOnClickListener(this);
            mGuideBgImageView.setOnTouchListener(mOnTouchListener);
            UniApi.getLogger().d("", "###mGuideBgImageView setOnTouchListener...");
            mGuideGifView.setVisibility(GONE);
            mGuideBgImageView.setVisibility(VISIBLE);
            mIsGifView = false;
        }
        // The large image becomes the panel background whichever guide view is chosen.
        if (config.bigImg != null) {
            BitmapDrawable bd = new BitmapDrawable(config.bigImg);
            mOperatorLl.setBackgroundDrawable(bd);
        }
        // Runs after the small image branch, so a GIF path overrides it: the GIF is shown, the
        // static image is hidden and mIsGifView becomes true.
        if (!TextUtils.isEmpty(config.gifFilePath)) {
            mGuideGifView.setMovie(config.gifFilePath);
            mIsGifView = true;
            mGuideGifView.setOnClickListener(this);
            mGuideGifView.setOnTouchListener(mOnTouchListener);
            mGuideGifView.setVisibility(VISIBLE);
            mGuideBgImageView.setVisibility(GONE);
            UniApi.getLogger().d("", "###mGuideBgImageView setOnTouchListener...");
        }
        // With no small image and no GIF, both guide views stay hidden, but listeners are attached
        // so the static view works once a later reload fills it.
        if (config.smallImg == null && TextUtils.isEmpty(config.gifFilePath)) {
            mGuideBgImageView.setOnClickListener(this);
            mGuideBgImageView.setOnTouchListener(mOnTouchListener);
            mGuideGifView.setVisibility(GONE);
            mGuideBgImageView.setVisibility(GONE);
            mIsGifView = false;

            //如果没有图片 1s后重新加载  最多重试20次
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sRetryCount ++;
                    // The 21st callback resets the shared counter and stops, so at most 20 reloads
                    // run per cycle.
                    if (sRetryCount > 20) {
                        sRetryCount = 0;
                        return;
                    }
                    loadImageConfig();
                }
            }, 1000);
        }
    }

    /**
     * Slides the panel from x = -mOperatorWidth to 0 in 120 ms; the panel and backdrop are shown
     * first so the slide is visible, and the guide is hidden only when it ends.
     */
    private void showOperatorLayout() {
        mOperatorLl.setVisibility(VISIBLE);
        mViewBack.setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(-mOperatorWidth, 0);
        animator.setDuration(120);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Despite its name this is the panel's x position in pixels.
                int angle = (Integer) animation.getAnimatedValue();
                ViewCompat.setX(mOperatorLl, angle);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mGuideBgImageView.setVisibility(GONE);
                mGuideGifView.setVisibility(GONE);
            }
        });
        animator.start();
    }

    /**
     * Reverse slide from 0 to -mOperatorWidth; the panel and backdrop stay visible until it ends.
     */
    private void showGuideLayout() {
        ValueAnimator animator = ValueAnimator.ofInt(0, -mOperatorWidth);
        animator.setDuration(120);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int angle = (Integer) animation.getAnimatedValue();
                ViewCompat.setX(mOperatorLl, angle);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                (mIsGifView ? mGuideGifView : mGuideBgImageView).setVisibility(VISIBLE);
                // Puts the guide a third of the panel height below the operator container, e.g.
                // operator at y 600 with height 300 puts the guide at 700.
                float y = ViewCompat.getY(mOperatorRl) + mOperatorHeight / 3;
                ViewCompat.setY(mGuideBgRl, y);
                UniApi.getLogger().d("", "###onAnimationEnd ViewCompat.getY(mOperatorRl) = "
                        + ViewCompat.getY(mOperatorRl) + ",y = " + y);
                mOperatorLl.setVisibility(GONE);
                mViewBack.setVisibility(GONE);
            }
        });
        animator.start();
    }

    @Override
    public void onClick(View v) {
        UniApi.getLogger().d(TAG, "###onClick mIsTouchEvent = " + mIsTouchEvent);
        if (v.getId() == R.id.guide_bg || v.getId() == R.id.guide_bg_gif) {
            // A press held 300 ms or more was treated as a drag by the touch listener, so the
            // click is ignored.
            if (mIsTouchEvent) return;
            String direct = GlobalMarketingConfig.getInstance().getDirectUrl();
            // A non-empty direct URL skips the panel and opens that page directly.
            if (TextUtils.isEmpty(direct)) {
                UniApi.getClickTracker().trackClickWithArgs(getPageName(),
                        null, CT.Button +
                                "-" + "DrawerExtend", null);
                showOperatorLayout();
            }
            else {
                UniApi.getClickTracker().trackClickWithArgs(getPageName(),
                        null, CT.Button +
                                "-" + "DrawerDirectJump", null);
                MarketingUtils.openPageOrH5(getContext(), direct);
            }

        } else if (v.getId() == R.id.view_back) {
            // The same drag check applies to the backdrop, so dragging it does not close the
            // panel.
            if (mIsTouchEvent) return;
            UniApi.getClickTracker().trackClickWithArgs(getPageName(),
                    null, CT.Button +
                            "-" + "DrawerBack", null);
            showGuideLayout();
        }
    }

    /**
     * Collapses to the guide state at once, without animation.
     */
    public void setBackStatus() {
        mOperatorLl.setVisibility(GONE);
        mViewBack.setVisibility(GONE);
        (mIsGifView ? mGuideGifView : mGuideBgImageView).setVisibility(VISIBLE);
    }

    private void moveViewWithFinger(View view, float offsetY, boolean isGuideBgRl){
        UniApi.getLogger().d("xxx", "###moveViewWithFinger view = " + view.getId() + ",distanceY = " + offsetY);
        //保证操作悬浮球不能超过边界
        int height = isGuideBgRl ? mGuideImageHeight : mOperatorHeight;
        //底部预留的余量
        int imgHeight = (int)(height * (isGuideBgRl ? 0.5f : 0.2f));
        float newTop = ViewCompat.getY(view) + offsetY;
        if (newTop < 0) {
            ViewCompat.setY(view, 0);
            return;
        }
        // For example, with screen height 1920 and an operator height of 400, the margin is 80, so
        // y is clamped to at most 1440.
        if ((newTop + height + imgHeight) > mScreenHeight) {
            ViewCompat.setY(view, mScreenHeight - height - imgHeight);
            return;
        }
        ViewCompat.setY(view, newTop);
    }
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            UniApi.getLogger().d("xxx", "###onTouch view = " + v.getId());
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates stay steady while the touched view moves, so deltas
                    // do not feed back into themselves.
                    mPosY = event.getRawY();
                    mTouchDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newRawY = event.getRawY();
                    float distanceY = newRawY - mPosY;
                    //当前的位置变为上一次的位置，用于下一次的比较
                    mPosY = newRawY;

                    // Both containers move by the same delta whichever view was touched, so they
                    // stay aligned.
                    moveViewWithFinger(mGuideBgRl, distanceY, true);
                    moveViewWithFinger(mOperatorRl, distanceY, false);
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the duration decides drag or click; a quick long swipe still counts as
                    // a click, and a still press of 300 ms or more counts as a drag.
                    if (System.currentTimeMillis() - mTouchDownTime >= 300) {
                        mIsTouchEvent = true;
                    } else {
                        mIsTouchEvent = false;
                    }
                    UniApi.getLogger().d(TAG, "###onTouch mIsTouchEvent" + mIsTouchEvent);
                    break;
                default:
                    break;
            }
            // Returning false lets the view's own handling go on, so onClick still fires after
            // ACTION_UP and sees the flag just set.
            return false;
        }
    };

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the library's running animators so their update callbacks do not keep moving views
        // of a detached drawer.
        ValueAnimator.clearAllAnimations();
    }

}
