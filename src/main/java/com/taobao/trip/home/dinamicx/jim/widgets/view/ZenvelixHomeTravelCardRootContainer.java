/*
 * Builds the root container of a home travel card on top of what the
 * ZenvelixHomeTravelCardHeaderContainer base sets up. It adds a centre-cropped background image
 * and then a gradient image view, both full width. setBgImageAndColor loads the image and turns
 * one color string into the gradient and the container's own background color. Each method first
 * asks InstrumentAPI whether its id is supported and, if so, hands the call to
 * $surgeonFlag.surgeon$dispatch instead of running its body.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.view.refreshlayout.travelcard.ZenvelixHomeTravelCardHeaderContainer;

public class ZenvelixHomeTravelCardRootContainer extends ZenvelixHomeTravelCardHeaderContainer {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView backgroundImageView;
    private ImageView gradientView;

    public ZenvelixHomeTravelCardRootContainer(@NonNull Context context) {
        super(context);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            backgroundImageView = new ZenvelixImageView(context);
            backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // -1 is MATCH_PARENT for the width; the height comes from UnitUtils.dip2px(context,
            // 300).
            addView(backgroundImageView, -1, UnitUtils.dip2px(context, 300));

            gradientView = new ImageView(context);
            // Added after the background image, with the same size, so it is the next child in
            // drawing order.
            addView(gradientView, -1, UnitUtils.dip2px(context, 300));
        }

    }

    /**
     * setBackground(Drawable), used on the gradient view below, needs API 16 (JELLY_BEAN).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setBgImageAndColor(String url, String color) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, url, color});
            return;
        }
        backgroundImageView.setImageUrl(url);
        if (TextUtils.isEmpty(color)) {
            color = "#000000";
        }
        String targetColor;
        // Normalizes the color to six hex digits. "#FF8800" gives "FF8800", and a longer
        // "#80FF8800" keeps only characters 1 to 6, "80FF88". A bare six-character "FF8800" is
        // used as is. Anything else ends as black "000000", and so does an empty or null color,
        // since it was turned into "#000000" above.
        if (color.startsWith("#") && color.length() >= 7) {
            targetColor = color.substring(1, 7);
        }else {
            if (color.length() == 6) {
                targetColor = color;
            }else {
                targetColor = "000000";
            }
        }
        // The gradient runs top to bottom from the color at alpha 0x99 (153 of 255) to the same
        // color fully opaque. A six-character value that is not hex makes Color.parseColor throw
        // IllegalArgumentException.
        GradientDrawable gradDrawable =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#99" + targetColor), Color.parseColor("#ff" + targetColor)});
        gradientView.setBackground(gradDrawable);

        // The container itself gets the opaque color, the same as the gradient's bottom edge.
        setBackgroundColor(Color.parseColor("#" + targetColor));
    }

    @Override
    public int getTravelContentViewIndex() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (int) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        // A fixed child index that does not depend on the current children.
        return 2;
    }

}
