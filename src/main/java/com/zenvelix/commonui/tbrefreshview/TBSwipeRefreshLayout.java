package com.zenvelix.commonui.tbrefreshview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain pull-to-refresh, push-to-load-more layout. It is the home layout with its default
 * header and footer, and holds the listener types that all the refresh layouts take.
 */
public class TBSwipeRefreshLayout extends HomeTBSwipeRefreshLayout {

    public interface OnPullRefreshListener {
        /** Called when the pull is released past the refresh distance, or refreshing starts with notice. */
        void onRefresh();

        /** Called as the header moves, with how far it is pulled down, in pixels. */
        void onPullDistance(int distance);

        /** Called by the header each time its state changes. */
        void onRefreshStateChanged(TBHeaderBaseContainer.RefreshState oldState, TBHeaderBaseContainer.RefreshState newState);
    }

    public interface OnPushLoadMoreListener {
        /** Called when the push is released past the load distance. */
        void onLoadMore();

        /** Called as the footer moves, with how far it is pushed up, in pixels. */
        void onPushDistance(int distance);
    }

    public TBSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TBSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TBSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
