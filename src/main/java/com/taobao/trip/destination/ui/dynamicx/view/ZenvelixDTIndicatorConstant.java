/*
 * Defines colour constants for an indicator and builds the background for a selected indicator.
 * The background is a rounded gradient between the two gradient colours.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;

public class ZenvelixDTIndicatorConstant {
    /**
     * When it supports key "1", createBackground returns the hook's drawable instead of building
     * one.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final int DARK_COLOR = Color.parseColor("#292C33");

    static {
        // result is not used
        Color.parseColor("#292C33");
    }

    public static final int GRADIENT_START_COLOR = Color.parseColor("#FFE700");
    public static final int GRADIENT_END_COLOR = Color.parseColor("#FFC900");


    /**
     * 生成选中指示器背景色
     */
    public static Drawable createBackground(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Drawable) $surgeonFlag.surgeon$dispatch("1", new Object[]{context});
        }
        // Runs from GRADIENT_START_COLOR on the left to GRADIENT_END_COLOR on the right. A new
        // drawable is made on each call, so callers never share one instance. The 5 dp corner
        // radius is converted to pixels for the given context.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{GRADIENT_START_COLOR, GRADIENT_END_COLOR});
        gradientDrawable.setCornerRadius(UnitUtils.dip2px(context, 5));
        return gradientDrawable;
    }
}
