/*
 * Sets a view's background only when both the view and the drawable are non-null, and otherwise
 * does nothing.
 */
package com.taobao.trip.commonbusiness.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompatUtils {

    public static void setBackground(View view, Drawable background) {
        if (background != null && view != null) {
            view.setBackground(background);
        }
    }
}
