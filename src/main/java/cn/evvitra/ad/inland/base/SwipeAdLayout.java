/*
 * Abstract FrameLayout base for swipe ad views, built with no attributes and default style 0;
 * subclasses supply the swipe view and teardown.
 */
package cn.evvitra.ad.inland.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class SwipeAdLayout extends FrameLayout implements SwipeAdView {
    public SwipeAdLayout(@NonNull Context context) {
        super(context,null,0);
    }

    public abstract View getBaseSwipeView();

    @Override
    public abstract void destroy();
}
