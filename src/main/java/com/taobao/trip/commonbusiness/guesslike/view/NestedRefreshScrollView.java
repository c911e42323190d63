package com.taobao.trip.commonbusiness.guesslike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikePageAdapter;

/**
 * The scroll view of the guess-you-like page: the page's own content, the tab row and the pager
 * of lists. A drag up first scrolls this view until the tab row reaches the top, then the
 * current list; a drag down scrolls the list back to its top first, then this view.
 */
public class NestedRefreshScrollView extends NestedScrollView {

    private GuessLikePageAdapter mPageAdapter;

    public NestedRefreshScrollView(@NonNull Context context) {
        super(context);
    }

    public NestedRefreshScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRefreshScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The pages whose lists scroll inside this view. */
    public void setViewPagerAdapter(GuessLikePageAdapter pageAdapter) {
        mPageAdapter = pageAdapter;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy > 0 && canScrollVertically(1)) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    /** Scrolls the lists and this view back to their tops. */
    public void scrollToTop(boolean animation) {
        if (mPageAdapter != null) {
            mPageAdapter.clearAllOffset();
        }
        if (animation) {
            smoothScrollTo(0, 0);
        } else {
            scrollTo(0, 0);
        }
    }
}
