package mivevan.android.navbar.base;

import android.graphics.Canvas;

/**
 * The selection indicator of a tab layout. The layout gives it the edges and centres of the tab
 * it leaves and the tab it moves to, then plays the move by the share of the page scroll
 * (0 to getDuration()).
 */
public interface AnimatedIndicatorInterface {

    void draw(Canvas canvas);

    long getDuration();

    /** The tabs were (re)laid out: take the current tab's bounds. */
    void onTabCreated();

    void setCurrentPlayTime(long currentPlayTime);

    void setIntValues(int startXLeft, int endXLeft, int startXCenter, int endXCenter, int startXRight, int endXRight);

    void setSelectedTabIndicatorColor(int selectedColor);

    void setSelectedTabIndicatorHeight(int height);
}
