package mivevan.android.navbar.tab.widget.tablayout;

import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;

import mivevan.android.navbar.base.tab.ITabText;
import mivevan.android.navbar.tab.widget.tablayout.holder.ZenvelixBaseTabHolder;
import mivevan.android.navbar.tab.widget.tablayout.holder.ZenvelixTabTextThemeHolder;

/**
 * The navbar's tab row: each tab shows its page title through a themed text holder, whose text
 * and badge colours follow the bar's theme and scroll.
 */
public class ZenvelixTabThemeLayout extends ZenvelixTabLayout {

    private final ITabText pageTitles = new ITabText() {
        @Override
        public CharSequence getTabText(int position) {
            PagerAdapter adapter = getViewPager() == null ? null : getViewPager().getAdapter();
            return adapter == null || position >= adapter.getCount() ? null : adapter.getPageTitle(position);
        }

        @Override
        public boolean showReadPoint(int position) {
            return false;
        }
    };

    public ZenvelixTabThemeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onCreateTab(Tab tab, int position, CharSequence title) {
        ZenvelixTabTextThemeHolder holder = new ZenvelixTabTextThemeHolder(getContext(), tab, position);
        holder.setTabText(pageTitles);
        holder.refresh();
    }

    /** The tabs' text colour, and whether their badges take the white (dark theme) look. */
    public void setTabThemeData(int textColor, boolean whiteIcon) {
        for (int i = 0; i < getTabCount(); i++) {
            ZenvelixBaseTabHolder holder = ZenvelixBaseTabHolder.getHolder(getTabAt(i));
            if (holder instanceof ZenvelixTabTextThemeHolder) {
                ((ZenvelixTabTextThemeHolder) holder).applyTextColor(textColor, whiteIcon);
            }
        }
    }

    /** The bar scrolled by offset (0 to 1); forceWhite: the bar starts transparent with white text. */
    public void onRangeChange(float offset, boolean forceWhite) {
        for (int i = 0; i < getTabCount(); i++) {
            ZenvelixBaseTabHolder holder = ZenvelixBaseTabHolder.getHolder(getTabAt(i));
            if (holder instanceof ZenvelixTabTextThemeHolder) {
                ((ZenvelixTabTextThemeHolder) holder).applyColorProgress(offset, forceWhite);
            }
        }
    }
}
