/*
 * Rounds the corners of drawableObj, then gives the text view the separate background drawable and
 * the gravity.
 */
package app.util;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public final class DrawableStyler {
    public static void styleView(GradientDrawable drawableObj, float radius, TextView textView, GradientDrawable background, int gravity) {
        drawableObj.setCornerRadius(radius);
        textView.setBackground(background);
        textView.setGravity(gravity);
    }
}
