/*
 * Creates a GradientDrawable filled with one solid color, given as a packed ARGB int.
 */
package app.util;

import android.graphics.drawable.GradientDrawable;

public final class DrawableFactory {

    public static GradientDrawable createColoredDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
