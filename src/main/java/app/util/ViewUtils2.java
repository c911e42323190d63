/*
 * Adds the child to the parent with plain layout params of the given width and height, which can
 * be pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils2 {
    public static void addViewWithSize(int width, int height, ViewGroup parent, View child) {
        parent.addView(child, new ViewGroup.LayoutParams(width, height));
    }
}
