/*
 * Adds a child to a parent at the given width and height through ViewUtils2.addViewWithSize.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

import app.util.ViewUtils2;

public final class ViewLayoutHelper {
    public static void addView(int width, int height, ViewGroup parent, View child) {
        ViewUtils2.addViewWithSize(width, height, parent, child);
    }
}
