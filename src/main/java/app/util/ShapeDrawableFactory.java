/*
 * Returns a new GradientDrawable with the given shape constant, such as GradientDrawable.OVAL, and
 * no color set; create is an alias.
 */
package app.util;

import android.graphics.drawable.GradientDrawable;

public final class ShapeDrawableFactory {

    public static GradientDrawable createShapeDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable create(int shape) {
        return createShapeDrawable(shape);
    }
}
