package mivevan.android.navbar.base.tab;

/**
 * The text of each tab, by position, and whether its read point shows.
 */
public interface ITabText {

    CharSequence getTabText(int position);

    boolean showReadPoint(int position);
}
