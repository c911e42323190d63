package com.zenvelix.commonui.tbrefreshview;

import android.content.Context;
import android.widget.FrameLayout;

/** The footer a refresh layout pushes up to load more. It keeps the load-more state; subclasses show it. */
public abstract class TBBaseLoadMoreFooter extends FrameLayout {

    public enum LoadMoreState {
        NONE,
        PUSH_TO_LOAD,
        RELEASE_TO_LOAD,
        LOADING
    }

    protected LoadMoreState mState = LoadMoreState.NONE;
    protected TBSwipeRefreshLayout.OnPushLoadMoreListener mPushLoadMoreListener;

    public TBBaseLoadMoreFooter(Context context) {
        super(context);
    }

    public LoadMoreState getCurrentState() {
        return mState;
    }

    public void setPushLoadMoreListener(TBSwipeRefreshLayout.OnPushLoadMoreListener listener) {
        mPushLoadMoreListener = listener;
    }

    public void changeToState(LoadMoreState state) {
        mState = state;
    }
}
