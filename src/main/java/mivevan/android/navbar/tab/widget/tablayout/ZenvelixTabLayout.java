/*
 * Draws a selection line under the tab row that slides and stretches between tabs. The constructor
 * builds a LineMoveIndicator, and dispatchDraw paints it after the tab children, but only while
 * there are tabs. While the pager scrolls, onTabScrolled gives the indicator the left, centre and
 * right edges of the current tab and the next one, then seeks the indicator's animation to the
 * scroll offset. Layout and tab selection call onTabCreated so the indicator starts again from the
 * settled tab.
 */
package mivevan.android.navbar.tab.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.navbar.base.AnimatedIndicatorInterface;
import mivevan.android.navbar.tab.widget.tablayout.indicators.LineMoveIndicator;

/**
 * A tab row with a selection indicator under the selected tab (a line that slides and stretches
 * from tab to tab as the pager scrolls).
 */
public class ZenvelixTabLayout extends BaseTabLayout {

    private final AnimatedIndicatorInterface indicator;

    public ZenvelixTabLayout(Context context) {
        this(context, null);
    }

    public ZenvelixTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        indicator = new LineMoveIndicator(this);
        // The default line height is 3 dp, converted to pixels for this screen.
        indicator.setSelectedTabIndicatorHeight(UiUtils.dip2px(context, 3));
    }

    public int getCurrentPosition() {
        return getSelectedTabPosition();
    }

    /**
     * Edges are read from tabStrip's children in that strip's coordinates. A position with no
     * child gives 0, so a bad index never throws here.
     */
    public float getChildXLeft(int position) {
        View slot = tabStrip.getChildAt(position);
        return slot == null ? 0 : slot.getLeft();
    }

    public float getChildXRight(int position) {
        View slot = tabStrip.getChildAt(position);
        return slot == null ? 0 : slot.getRight();
    }

    public float getChildXCenter(int position) {
        View slot = tabStrip.getChildAt(position);
        return slot == null ? 0 : (slot.getLeft() + slot.getRight()) / 2f;
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicator.setSelectedTabIndicatorColor(color);
        invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicator.setSelectedTabIndicatorHeight(height);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        indicator.onTabCreated();
    }

    @Override
    protected void onTabSelected(int position) {
        indicator.onTabCreated();
        invalidate();
    }

    @Override
    protected void onTabScrolled(int position, float offset) {
        // The next tab is clamped to the last one. With 3 tabs, scrolling at position 2 gives next
        // 2, so the line stays on the last tab.
        int next = Math.min(position + 1, getTabCount() - 1);
        indicator.setIntValues((int) getChildXLeft(position), (int) getChildXLeft(next),
                (int) getChildXCenter(position), (int) getChildXCenter(next),
                (int) getChildXRight(position), (int) getChildXRight(next));
        // Offset runs from 0 to 1 and is scaled to the animation's length. For a 300 ms duration,
        // offset 0.25 seeks to 75 ms.
        indicator.setCurrentPlayTime((long) (offset * indicator.getDuration()));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // An empty tab row has no edges to measure, so the indicator is drawn only when at least
        // one tab exists.
        if (getTabCount() > 0) {
            indicator.draw(canvas);
        }
    }
}
