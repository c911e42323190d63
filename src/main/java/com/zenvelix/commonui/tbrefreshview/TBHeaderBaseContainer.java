package com.zenvelix.commonui.tbrefreshview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The header a refresh layout pulls down. It keeps the refresh state and tells the pull listener
 * of each change; subclasses show the state and the pull progress.
 */
public abstract class TBHeaderBaseContainer extends FrameLayout {

    public enum RefreshState {
        NONE,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        PREPARE_TO_SECOND_FLOOR,
        RELEASE_TO_ZENVELIX_FLOOR,
        SECOND_FLOOR_START,
        SECOND_FLOOR_END
    }

    protected RefreshState mState = RefreshState.NONE;
    protected TBSwipeRefreshLayout.OnPullRefreshListener mPullRefreshListener;

    public TBHeaderBaseContainer(Context context) {
        super(context);
    }

    public RefreshState getCurrentState() {
        return mState;
    }

    public void setPullRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    /** Moves to the state and tells the listener the old and the new one; the same state again is ignored. */
    public void changeToState(RefreshState state) {
        if (state == mState) {
            return;
        }
        RefreshState oldState = mState;
        mState = state;
        if (mPullRefreshListener != null) {
            mPullRefreshListener.onRefreshStateChanged(oldState, state);
        }
    }

    /** How far the pull has come toward the refresh distance: 0 at rest, 1 at the distance. */
    public abstract void setProgress(float progress);

    /** The view behind the header that the second floor shows; never null. */
    public abstract View getSecondFloorView();

    /** The floor shown when released to it, or null where the header has none. */
    public abstract View getZenvelixFloorView();
}
