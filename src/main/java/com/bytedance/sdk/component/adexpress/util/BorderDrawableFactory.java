/*
 * Builds an oval GradientDrawable whose stroke width, stroke colour and fill colour come from a
 * DynamicStyle, with the border width converted from dp to pixels; a null context or style yields
 * null.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicStyle;

public class BorderDrawableFactory {

    public static Drawable createBorderDrawable(Context context, DynamicStyle element) {
        if (context == null || element == null) {
            return null;
        }
        // dpToPx adds 0.5 before this cast, so the width is rounded rather than cut off: 1.5dp at
        // density 2 gives 3.5, then 3.
        int strokeWidth = (int) DisplayUtils.dpToPx(context, element.getBorderWidth());
        int strokeColor = element.getBorderColor();
        int color = element.getBackgroundColor();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(color);
        return drawable;
    }

}
