/*
 * Draws a horizontal progress bar from two rounded FrameLayouts: a faint orange track as this
 * view's background and a solid orange child whose width is set to the done fraction of the bar.
 * The child starts at MATCH_PARENT, so the bar looks full until setProgessData is called.
 */
package com.taobao.trip.usercenter.home.view.newchallenge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.taobao.trip.usercenter.util.UnitUtils;

public class ProgressBar extends FrameLayout {
    private FrameLayout progressFill;

    public ProgressBar(@NonNull Context context) {
        super(context);
        setBackground(createCornerDrawable(Color.parseColor("#33FF7300")));
        progressFill = new FrameLayout(context);
        progressFill.setBackground(createCornerDrawable(Color.parseColor("#FF7300")));
        addView(progressFill, -1, -1);
    }

    private GradientDrawable createCornerDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius 20 is raw pixels and is not passed through px2adapterPx.
        drawable.setCornerRadius(20);
        return drawable;
    }

    public void setProgessData(int currentTaskCount, int totalTaskCount) {
        // A zero or negative total hides the bar and avoids the division below.
        if (totalTaskCount <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int totalWidth = UnitUtils.px2adapterPx(getContext(), 112);
        // The cast holds because progressFill was added to this FrameLayout, which gave it
        // FrameLayout params.
        LayoutParams progressLayoutParams = (LayoutParams) progressFill.getLayoutParams();
        // Width is current / total × totalWidth, truncated by the int cast. If totalWidth comes
        // out as 112, then 3 of 5 gives 67.2, so the fill is 67 px wide.
        progressLayoutParams.width = (int) ((float) currentTaskCount * 1.0f / totalTaskCount * totalWidth);
        progressFill.setLayoutParams(progressLayoutParams);
    }
}
