package mivevan.android.navbar.base.tab;

/**
 * The tab texts of a themed tab row: plain strings by position, and whether a read point shows.
 */
public interface ITabTextTheme extends ITabText {

    @Override
    String getTabText(int position);
}
