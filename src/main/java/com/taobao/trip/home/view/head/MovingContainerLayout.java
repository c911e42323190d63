package com.taobao.trip.home.view.head;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the refresh header's animation and hint so that they move together while pulling.
 */
public class MovingContainerLayout extends FrameLayout {

    public MovingContainerLayout(Context context) {
        super(context);
        setClipChildren(false);
    }
}
