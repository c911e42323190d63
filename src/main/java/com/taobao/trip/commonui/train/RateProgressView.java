/*
 * Shows a progress bar with an animated number centred over it and, when a heart mode is set
 * through XML attributes, a floating "+N" heart badge. initView reads the bar width, number size,
 * number colour and heart mode, builds the children, and fixes the heart's alignment and vertical
 * direction. setCurrentProgress drives one update. When a heart exists and the value rises, the
 * heart animates first and the bar moves from start to end only when that animation ends;
 * otherwise the bar moves at once. The number view is started on every call.
 */
package com.taobao.trip.commonui.train;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.util.UIUtils;

import app.util.LayoutParamsFactory;
import app.util.RuleLayoutParamsFactory2;
import app.util.StringBuilderFactory2;

public class RateProgressView extends RelativeLayout {
    RateProgressBar progressBar;
    public TrainGrabNumRunTextView grabPersonNum;
    LinearLayout sucHeart;
    private TextView addNumText;
    private AnimatedMode animatedMode = AnimatedMode.None;
    private Animator.AnimatorListener listener;
    /**
     * Sign applied to the heart's vertical travel, set from the heart mode in initView: -1 for Top
     * and 1 for Bottom.
     */
    private int direction = 1;//变化的方向 1下，-1上

    public enum AnimatedMode {
        None(-1),
        Top(0),
        Bottom(1);
        private int value;

        AnimatedMode(int value) {
            this.value = value;
        }

        /**
         * Any value other than -1, 0 or 1 falls back to Top rather than None, so for example 5
         * yields Top and a heart is still built.
         */
        public static AnimatedMode get(int i) {
            if (i == None.value) {
                return None;
            } else if (i == Top.value) {
                return Top;
            } else if (i == Bottom.value) {
                return Bottom;
            } else {
                return Top;
            }
        }
    }

    public RateProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    public RateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RateProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Defaults used when there are no attributes, as with code-only construction; animatedMode
        // then stays None and no heart is created.
        int barWidth = UIUtils.dip2px(context, 10);
        int numTextSize = Utils.dip2px(getContext(), 14);
        int numTextColor = Color.parseColor("#919499");
        if (attrs != null) {
            // The TypedArray must be recycled after the reads; getDimension returns pixels as a
            // float, which the casts truncate.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RateProgressBar);
            animatedMode = AnimatedMode.get(a.getInt(R.styleable.RateProgressBar_heartMode, AnimatedMode.None.value));
            barWidth = (int) a.getDimension(R.styleable.RateProgressBar_barWidth, barWidth);
            numTextSize = (int) a.getDimension(R.styleable.RateProgressBar_numTextSize, numTextSize);
            numTextColor = a.getColor(R.styleable.RateProgressBar_numTextColor, numTextColor);
            a.recycle();
        }
        setClipChildren(false);

        progressBar = new RateProgressBar(context);
        progressBar.initialize(barWidth);
        this.addView(progressBar);

        grabPersonNum = new TrainGrabNumRunTextView(context);
        RelativeLayout.LayoutParams params = RuleLayoutParamsFactory2.createRuleParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                RelativeLayout.CENTER_IN_PARENT,
                -1);
        grabPersonNum.setLayoutParams(params);
        grabPersonNum.setNumTextColor(numTextColor);
        this.addView(grabPersonNum);
        grabPersonNum.removeAllViews();
        grabPersonNum.setNumTextSize(numTextSize);
        if (animatedMode != AnimatedMode.None) {
            // Inflated with a null root, so the layout root's layout_ attributes are ignored and
            // params1 supplies the placement.
            sucHeart = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.grab2_rate_num_heart_layout, null);
            addNumText = sucHeart.findViewById(R.id.tv_add_num);
            RelativeLayout.LayoutParams params1 = LayoutParamsFactory.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_RIGHT);
            // Top pins the heart to the top edge and, through direction -1, makes it travel
            // downward; Bottom pins it to the bottom and makes it travel upward.
            if (animatedMode == AnimatedMode.Top) {
                params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                direction = -1;
            } else if (animatedMode == AnimatedMode.Bottom) {
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                direction = 1;
            }
            this.addView(sucHeart, params1);
        }
    }

    public int getProgressColor(int progress) {
        return progressBar.getProgressColor(progress);
    }

    /**
     * Requires a heart mode other than None, because addNumText is only assigned when the heart is
     * inflated.
     */
    public void removeAnimationText() {
        addNumText.setVisibility(View.GONE);
    }

    public void setCurrentProgress(int start, final int end) {
        setCurrentProgress(start, end, null);
    }

    public void setCurrentProgress(final int start, final int end, Animator.AnimatorListener listener) {
        // Stored in a field so the heart's end callback hands the bar whichever listener was
        // passed most recently, not necessarily the one from this call.
        this.listener = listener;
        if (animatedMode != AnimatedMode.None) {
            final int x = Utils.dip2px(getContext(), 38);
            // The heart moves from 38dp to -10 pixels (not dp) horizontally and from y to -y
            // vertically, for example Bottom from +25dp to -25dp. It fades from 1 to 0.6 over 800
            // ms.
            final int y = direction * Utils.dip2px(getContext(), 25);
            PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofFloat("translationX", x, -10);
            PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat("translationY", y, -1 * y);
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f, 0.8f, 0.6f);
            ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sucHeart, pvhTranslateX, pvhTranslateY, pvhAlpha);//组合动画
            animator.setDuration(800);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    sucHeart.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    sucHeart.setVisibility(View.GONE);
                    // The bar update waits until the heart has finished, so the badge plays before
                    // the bar moves.
                    progressBar.setCurrentProgress(start, end, RateProgressView.this.listener);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // The heart plays only for an increase, so start 40 and end 55 shows "+15"; equal or
            // falling values skip it and move the bar immediately.
            if (end > start) {
                addNumText.setText(StringBuilderFactory2.newBuilder("+").append((end - start)).toString());
                animator.start();
            } else {
                progressBar.setCurrentProgress(start, end, listener);
            }
        } else {
            progressBar.setCurrentProgress(start, end, listener);
        }
        // The number view gets start and end and starts its animation right away, alongside the
        // heart or bar.
        grabPersonNum.removeAllViews();
        grabPersonNum.setStartNumber(start);
        grabPersonNum.setTargetNumber(end);
        grabPersonNum.startShowWithNumAnimation();
    }
}
