/*
 * Declares tracking that treats each tab fragment as its own page, driven by select and unselect
 * callbacks that receive both the current and the next tab fragment.
 */
package mivevan.android.tracker.api;

import androidx.fragment.app.Fragment;

/**
 * 使用Tab当做一个page进行上报
 */
public interface TabAsPageTracker extends Tracker {
    /**
     * tab被选中的时候
     */
    void onTabSelected(Fragment currentTabFragment, Fragment nextTabFragment);

    /**
     * tab未被选中
     */
    void onTabUnselected(Fragment currentTabFragment, Fragment nextTabFragment);

    /**
     * tab上报事件
     */
    void trackTabEvent(String fragmentClassName, String targetEvent);

    void resetTabTracking();
}
