/*
 * Shows an animated number stacked above a caption, both centred over a progress bar, with an
 * optional floating heart chosen by a heart-mode XML attribute. initView builds the children, puts
 * the placeholder "- -" in the number view and starts it, and positions the heart when a mode is
 * given. setCurrentProgress sequences one update: on an increase the heart animates first and the
 * bar moves only when it ends, otherwise the bar moves at once. Each call also recolours the
 * number and caption with the bar's colour for the end value. The caption text is chosen from the
 * display text passed in.
 */
package com.taobao.trip.commonui.train;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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

public class RateProgressViewGrab extends RelativeLayout {
    RateProgressBar progressBar;
    public TrainGrabRunTextView grabPersonNum;
    private TextView preSucText;
    LinearLayout sucHeart;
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
         * Any value other than -1, 0 or 1 falls back to Top rather than None, so for example 7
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

    public RateProgressViewGrab(Context context) {
        super(context);
        initView(context, null);
    }

    public RateProgressViewGrab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RateProgressViewGrab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Defaults used when there are no attributes; animatedMode then stays None and no heart is
        // created.
        int barWidth = UIUtils.dip2px(context, 10);
        int numTextSize = Utils.dip2px(getContext(), 15);
        int numTextColor = Color.parseColor("#919499");
        if (attrs != null) {
            // getDimension returns pixels as a float, which the casts truncate, and the TypedArray
            // must be recycled after the reads.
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

        grabPersonNum = new TrainGrabRunTextView(context);
        grabPersonNum.setNumTextColor(numTextColor);
        // A vertical LinearLayout centred in this view holds the number above the caption, so the
        // two are laid out as one block.
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params = RuleLayoutParamsFactory2.createRuleParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                RelativeLayout.CENTER_IN_PARENT,
                -1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setGravity(Gravity.CENTER);
        grabPersonNum.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(grabPersonNum);

        // The caption defaults to "预估成功率" (estimated success rate) in orange at 10 sp, and
        // setCurrentProgress rewrites its text and colour on every call.
        preSucText = new TextView(context);
        preSucText.setTextSize(10);
        preSucText.setTextColor(Color.parseColor("#FF7300"));
        preSucText.setText("预估成功率");
        preSucText.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(preSucText);

        this.addView(linearLayout);
        grabPersonNum.removeAllViews();
        // Until the first setCurrentProgress call, the number view shows the placeholder "- -" in
        // the caption's orange.
        grabPersonNum.setShowText("- -");
        grabPersonNum.setShowTextColor(Color.parseColor("#FF7300"));
        grabPersonNum.setNumTextSize(numTextSize);
        grabPersonNum.startShowWithNumAnimation();
        if (animatedMode != AnimatedMode.None) {
            // Inflated with a null root, so the layout root's layout_ attributes are ignored and
            // params1 supplies the placement.
            sucHeart = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.grab2_rate_num_heart_layout, null);
            TextView addNumText = sucHeart.findViewById(R.id.tv_add_num);
            RelativeLayout.LayoutParams params1 = LayoutParamsFactory.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_RIGHT);
            // Top pins the heart to the top edge with direction -1, and Bottom pins it to the
            // bottom with direction 1.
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

    /**
     * The bar only receives start and end after the heart animation ends, so a read taken while
     * the heart is playing reflects the bar from before this update.
     */
    public int getCurrentProgress() {
        return progressBar.mCurrentProgress;
    }


    public int getProgressColor(int progress) {
        return progressBar.getProgressColor(progress);
    }

    public void setLevelSize(int size) {
        if (grabPersonNum != null) {
            grabPersonNum.setTextSize(size);
        }
    }

    /**
     * TextView.setTextSize(float) treats the value as sp, the same unit as the 10 sp default.
     */
    public void setPreSucSize(int size) {
        if (preSucText != null) {
            preSucText.setTextSize(size);
        }
    }

    /**
     * Null or empty text is ignored and the current caption is kept; a later setCurrentProgress
     * call replaces the caption with one of its two fixed texts.
     */
    public void setPreSucText(String text) {
        if (preSucText != null && !TextUtils.isEmpty(text)) {
            preSucText.setText(text);
        }
    }

    public void setPreSucTextColor(int color) {
        if (preSucText != null) {
            preSucText.setTextColor(color);
        }
    }

    public void setCurrentProgress(int start, final int end, String text) {
        setCurrentProgress(start, end, text, null);
    }

    public void setCurrentProgress(final int start, final int end, String text, Animator.AnimatorListener listener) {
        // Stored in a field so the heart's end callback hands the bar whichever listener was
        // passed most recently, not necessarily this call's.
        this.listener = listener;
        if (animatedMode != AnimatedMode.None) {
            final int x = Utils.dip2px(getContext(), -50);
            // x runs from -50dp to -60 pixels (not dp). Top (direction -1) moves from +50dp up to
            // +25dp and Bottom from -50dp down to -25dp, while alpha fades from 1 to 0.6 over 800
            // ms.
            final int y = direction * Utils.dip2px(getContext(), -50);
            final int y1 = direction * Utils.dip2px(getContext(), -25);
            PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofFloat("translationX", x, -60);
            PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat("translationY", y, y1);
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
                    progressBar.setCurrentProgress(start, end, RateProgressViewGrab.this.listener);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // The heart plays only when end exceeds start, so 60 to 60 moves the bar immediately
            // with no heart.
            if (end > start) {
                animator.start();
            } else {
                progressBar.setCurrentProgress(start, end, listener);
            }
        } else {
            progressBar.setCurrentProgress(start, end, listener);
        }
        grabPersonNum.removeAllViews();
        grabPersonNum.setStartNumber(start);
        grabPersonNum.setTargetNumber(end);
        // The number and caption take the bar's colour for the end value, so both match the bar at
        // its final level.
        grabPersonNum.setShowTextColor(getProgressColor(end));
        preSucText.setTextColor(getProgressColor(end));
        grabPersonNum.setShowText(text);
        // TextUtils.isEmpty treats null as empty, so a null text resets the caption to the
        // default. Only the exact text "票量紧张" (tickets are tight) switches it to "请尽快下单" (please
        // order soon), and both branches replace anything set through setPreSucText.
        if (!TextUtils.isEmpty(text) && text.equals("票量紧张")) {
            preSucText.setText("请尽快下单");
        } else {
            preSucText.setText("预估成功率");
        }
        // The number animation starts at once, without waiting for the heart or the bar.
        grabPersonNum.startShowWithNumAnimation();
    }
}
