// Stand-in for the UT analytics SDK (com.ut.mini): the page root the SDK scans for exposed views; a plain FrameLayout here.
package com.ut.mini.exposure;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TrackerFrameLayout extends FrameLayout {
    public TrackerFrameLayout(Context context) {
        super(context);
    }

    public TrackerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onPageDisAppear() {
    }
}
