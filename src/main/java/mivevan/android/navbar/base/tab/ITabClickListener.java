package mivevan.android.navbar.base.tab;

import mivevan.android.navbar.tab.widget.tablayout.BaseTabLayout;

/**
 * Told when a tab is tapped, before the tab row switches to it.
 */
public interface ITabClickListener {

    /** @return true when the click is handled here and the row must not switch tabs. */
    boolean onTabItemClick(int position, BaseTabLayout.Tab tab);
}
