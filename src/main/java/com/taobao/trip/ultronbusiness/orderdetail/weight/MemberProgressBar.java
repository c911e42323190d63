/*
 * A progress bar whose fill width follows progress over total, with a text label built from the
 * two numbers. The constructor inflates the layout into this FrameLayout and caches the track, the
 * bar, the label and the label's container. setData then recolours the track and bar, sizes the
 * bar from this view's measured width, and places the label either inside the bar's right end or
 * just after it. Because the width comes from getMeasuredWidth, calling setData before this view
 * is first measured leaves the bar at its minimum width.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;

import mivevan.android.uniapi.UniApi;

import app.util.IntStringJoin;

public class MemberProgressBar extends FrameLayout {

    private static transient ISurgeon $surgeonFlag;
    private View progressBar;
    private View progressTextLayout;
    private View progressTrack;
    private TextView progressText;
    /**
     * Smallest bar width: 8dp, converted to pixels once in the constructor, so zero progress still
     * shows a stub.
     */
    private int minProgressWidth;

    public MemberProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public MemberProgressBar(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MemberProgressBar(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ISurgeon surgeon = $surgeonFlag;
        // When key "1" is dispatched, no views are looked up here, and the cached fields stay null
        // for setData.
        if (!InstrumentAPI.support(surgeon, "1")) {
            LayoutInflater.from(context).inflate(R.layout.layoutcommon_order_detail_member_card, this, true);
            this.progressTrack = findViewById(R.id.common_order_detail_member_layout);
            this.progressBar = findViewById(R.id.common_order_detail_member_progress);
            this.progressText = (TextView) findViewById(R.id.common_order_detail_member_tv);
            this.progressTextLayout = findViewById(R.id.common_order_detail_member_tv_layout);
            this.minProgressWidth = Utils.dip2px(getContext(), 8.0f);
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, context});
    }

    /**
     * color is a colour string for Color.parseColor.
     */
    public void setData(String color, int progress, int total) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            String joinWithInts = IntStringJoin.joinWithInts(progress, "/", total);
            this.progressText.setText(joinWithInts);
            // Measuring with 0, 0 (unspecified) gives the label's natural width, which is used
            // below to decide where the label fits.
            this.progressText.measure(0, 0);
            int measuredWidth = this.progressText.getMeasuredWidth();
            ISurgeon surgeon2 = $surgeonFlag;
            // Colouring has its own key "3" and is skipped for a null or empty colour. An
            // unparsable colour makes Color.parseColor throw before any drawable changes, and that
            // exception is only logged.
            if (!InstrumentAPI.support(surgeon2, "3")) {
                try {
                    if (!TextUtils.isEmpty(color)) {
                        int parseColor = Color.parseColor(color);
                        Drawable background = this.progressTrack.getBackground();
                        if (background != null) {
                            // The track gets alpha 71 out of 255 even if it is not a
                            // GradientDrawable. The colour is set only when it is one.
                            background.setAlpha(71);
                            if (background instanceof GradientDrawable) {
                                ((GradientDrawable) background).setColor(parseColor);
                            }
                        }
                        Drawable background2 = this.progressBar.getBackground();
                        if (background2 instanceof GradientDrawable) {
                            ((GradientDrawable) background2).setColor(parseColor);
                        }
                    }
                } catch (Exception e) {
                    UniApi.getLogger().w("MemberProgressBar", e);
                }
            } else {
                surgeon2.surgeon$dispatch("3", new Object[]{this, color});
            }
            int barWidth = 0;
            // Example: measured width 300, progress 3 and total 10 give 3 * 1.0 / 10 * 300 = 90
            // px. Progress at or above total keeps the full 300, and a progress or total of 0
            // gives 0. The double math keeps 3/10 from rounding to 0.
            if (!(progress == 0 || total == 0)) {
                barWidth = getMeasuredWidth();
                if (progress < total) {
                    barWidth = (int) (progress * 1.0 / total * barWidth);
                }
            }
            // The 8dp minimum also covers the 0 case and a negative progress.
            int max = Math.max(barWidth, this.minProgressWidth);
            ISurgeon surgeon3 = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon3, "4")) {
                ViewGroup.LayoutParams layoutParams = this.progressBar.getLayoutParams();
                layoutParams.width = max;
                this.progressBar.setLayoutParams(layoutParams);
            } else {
                surgeon3.surgeon$dispatch("4", new Object[]{this, max});
            }
            // A bar narrower than the label puts the label after the bar, otherwise inside it on the right
            if (max <= measuredWidth) {
                ViewGroup.LayoutParams layoutParams2 = this.progressTextLayout.getLayoutParams();
                // -2 is WRAP_CONTENT, so the container shrinks to the label instead of taking the
                // bar's width.
                layoutParams2.width = -2;
                this.progressTextLayout.setLayoutParams(layoutParams2);
                ViewGroup.LayoutParams layoutParams3 = this.progressText.getLayoutParams();
                if (layoutParams3 instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) layoutParams3;
                    // Starts the label 5 px past the bar's end and removes rule 11, which the
                    // other branch sets.
                    layoutParams4.leftMargin = max + 5;
                    layoutParams4.addRule(11, 0);
                    this.progressText.setLayoutParams(layoutParams3);
                    return;
                }
                return;
            }
            ViewGroup.LayoutParams layoutParams5 = this.progressTextLayout.getLayoutParams();
            // The container matches the bar width, and the label gets zero margin with rule 11 set
            // to -1. This mirrors the branch above, so repeated calls can switch the placement
            // either way.
            layoutParams5.width = max;
            this.progressTextLayout.setLayoutParams(layoutParams5);
            ViewGroup.LayoutParams layoutParams6 = this.progressText.getLayoutParams();
            if (layoutParams6 instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) layoutParams6;
                layoutParams7.leftMargin = 0;
                layoutParams7.addRule(11, -1);
                this.progressText.setLayoutParams(layoutParams6);
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, color, progress, total});
    }
}
