package mivevan.android.unicorn.refresh;

import android.view.View;

/**
 * What an H5PullContainer asks while the page is pulled down: whether pulling and refreshing are
 * allowed, the header shown above the page, and the steps of a pull.
 */
public interface H5PullAdapter {
    boolean canPull();

    boolean canRefresh();

    View getHeaderView();

    /** Pulled less than the header's height. */
    void onOpen();

    /** Pulled past the header's height: letting go refreshes. */
    void onOver();

    /** Let go past the header's height: the refresh runs. */
    void onLoading();

    /** The refresh ended. */
    void onFinish();
}
