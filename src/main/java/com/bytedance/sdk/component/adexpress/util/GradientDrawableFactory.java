/*
 * Creates a GradientDrawable for a shape code and then applies only the optional properties the
 * caller supplied: fill colour, corner radii, intrinsic size and stroke.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.graphics.drawable.GradientDrawable;

import app.util.ShapeDrawableFactory;

public class GradientDrawableFactory {

    public static GradientDrawable createGradientDrawable(
            int shape,
            Integer color,
            int[] cornerRadii,
            int[] size,
            Integer strokeWidth,
            Integer strokeColor
    ) {
        GradientDrawable drawable = ShapeDrawableFactory.createShapeDrawable(shape);

        if (color != null) {
            drawable.setColor(color);
        }

        // One radius rounds every corner equally and four give per-corner radii; a null array or
        // any other length leaves the corners as created.
        int cornerRadiiLength = cornerRadii != null ? cornerRadii.length : 0;
        if (cornerRadiiLength == 1) {
            drawable.setCornerRadius(cornerRadii[0]);
        } else if (cornerRadiiLength == 4) {
            // setCornerRadii takes eight values as x/y pairs starting top-left and going
            // clockwise; repeating each value gives circular corners, e.g. {8,0,0,0} rounds only
            // the top-left.
            drawable.setCornerRadii(new float[]{
                    cornerRadii[0], cornerRadii[0], // topLeft
                    cornerRadii[1], cornerRadii[1], // topRight
                    cornerRadii[2], cornerRadii[2], // bottomRight
                    cornerRadii[3], cornerRadii[3]  // bottomLeft
            });
        }

        // Size is applied only for exactly two entries, read as width then height.
        if (size != null && size.length == 2) {
            drawable.setSize(size[0], size[1]);
        }

        // A stroke needs both width and colour; if either is null, no stroke is set.
        if (strokeWidth != null && strokeColor != null) {
            drawable.setStroke(strokeWidth, strokeColor);
        }

        return drawable;
    }

}
