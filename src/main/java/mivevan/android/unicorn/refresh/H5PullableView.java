package mivevan.android.unicorn.refresh;

/**
 * A content view that reports its over-scrolling to the pull container around it.
 */
public interface H5PullableView {
    void setOverScrollListener(OverScrollListener listener);
}
