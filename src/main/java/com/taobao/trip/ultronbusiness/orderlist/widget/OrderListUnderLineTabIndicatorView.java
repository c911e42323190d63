/*
 * Draws an underline that slides beneath a row of tabs: a colored bar inside a container inflated
 * from a layout, moved sideways by 300 ms TranslateAnimations that keep their end position. One
 * scrollToPage overload takes pixel offsets computed by the caller; the other multiplies page
 * numbers by the container's current width, which suits equal-width slots. A listener stored with
 * setAnimListener is attached to each animation created after it is set.
 */
package com.taobao.trip.ultronbusiness.orderlist.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class OrderListUnderLineTabIndicatorView extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;
    public static final int ANIMATION_DURATION_MILLIS = 300;
    private Animation.AnimationListener animationListener;
    private int currentPage;
    public View mIndicator;
    public RelativeLayout mIndicatorContainer;

    public OrderListUnderLineTabIndicatorView(Context context) {
        super(context);
    }

    public OrderListUnderLineTabIndicatorView(Context context, int indicatorColor) {
        this(context, indicatorColor, true);
    }

    public OrderListUnderLineTabIndicatorView(Context context, int indicatorColor, boolean isWeight) {
        super(context);
        // attachToRoot true adds the layout's content as children of this LinearLayout, which is
        // why the container's params can be cast to LinearLayout.LayoutParams below.
        View view = LayoutInflater.from(context).inflate(R.layout.underline_indicator, this, true);
        mIndicatorContainer = (RelativeLayout) view.findViewById(R.id.usercenter_underline_indicator_container);
        mIndicator = view.findViewById(R.id.usercenter_underline_indicator);
        mIndicator.setBackgroundColor(indicatorColor);
        LayoutParams lp = (LayoutParams) mIndicatorContainer.getLayoutParams();
        // false makes the container wrap its content so its width can be set per tab; true gives
        // it weight 1 and width 0, so with setPageNum(n) it spans one nth of the bar.
        if (!isWeight) {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else {
            lp.weight = 1.0f;
            lp.width = 0;
            lp.height = LayoutParams.MATCH_PARENT;
        }
        mIndicatorContainer.setLayoutParams(lp);
        getWeightSum();
    }

    public void initCursorPosition(final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(position)});
        } else {
            // Posted so the scroll runs after layout, when the container's width is no longer 0.
            post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        OrderListUnderLineTabIndicatorView.this.scrollToPage(position);
                    }
                }
            });
        }
    }

    public void scrollToPage(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        // Assumes equal slots: with a container width of 120 px, moving from page 1 to page 3
        // animates x from 120 to 360.
        int rundomItemLength = mIndicatorContainer.getWidth();
        Animation animation = new TranslateAnimation(currentPage * rundomItemLength, rundomItemLength * position, 0.0f, 0.0f);
        currentPage = position;
        // Fill-after keeps the bar drawn at its end offset without moving the container's laid-out
        // position, so the next animation must start from that same offset.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        mIndicatorContainer.startAnimation(animation);
    }

    public void setAnimListener(Animation.AnimationListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        animationListener = listener;
    }

    public void setPageNum(int pageNum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(pageNum)});
            return;
        }
        // The weight sum n makes a weight-1 container take one nth of the width; it has an effect
        // only when the view was built with isWeight true.
        setWeightSum(pageNum);
        requestLayout();
    }

    public void scrollToPage(float from, float to, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Float.valueOf(from), Float.valueOf(to), Integer.valueOf(position)});
            return;
        }
        // from and to are offsets from the container's laid-out position, not from where it was
        // last drawn; position only updates currentPage, which the other overload uses.
        Animation animation = new TranslateAnimation(from, to, 0.0f, 0.0f);
        currentPage = position;
        animation.setFillAfter(true);
        animation.setDuration(300L);
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        mIndicatorContainer.startAnimation(animation);
    }
}
