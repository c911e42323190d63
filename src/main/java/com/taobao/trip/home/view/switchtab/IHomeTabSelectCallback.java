package com.taobao.trip.home.view.switchtab;

/**
 * Told by HomeTabSwitchBar when a home tab is selected, or selected again.
 */
public interface IHomeTabSelectCallback {
    void onHomeTabSelected(int prePosition, int curPosition, boolean userSelect);

    void onHomeTabReselected(int position, boolean userSelect);
}
