package com.zenvelix.commonui.photobrowser.utils;

import android.content.Context;
import android.view.View;

/** Helpers for opening the photo browser from a picture on screen. */
public class ZenvelixPhotoBrowserUtils {

    /** The view's left and top on the screen, where the browser's picture starts from. */
    public static int[] getLeftAndTop(View view, Context context) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
