package com.taobao.trip.home.view.nativepoplayer;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The full-screen layer a native pop layer is shown in, added to the activity's content.
 */
public class NativePopLayout extends FrameLayout {

    public NativePopLayout(Activity activity) {
        super(activity);
    }

    /**
     * Takes the layer off the screen.
     */
    public void removeMe() {
        removeAllViews();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
