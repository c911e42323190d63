package mivevan.android.navbar;

/**
 * Told after an entry of the navigation popup menu was clicked and the menu closed.
 */
public interface OnItemOnClickListener {

    void onItemClick(NavigationPopupItem item, int index);
}
