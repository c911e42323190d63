/*
 * Checks that tapping a tab in a tab layout linked to a ViewPager moves the pager only when the
 * tab click listener returns false. A three-page adapter supplies the titles "tab0" to "tab2". The
 * listener claims clicks on position 2 only, so that click is swallowed and the click on tab 1
 * goes through.
 */
package mivevan.android.navbar.tab.widget.tablayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mivevan.android.navbar.base.tab.ITabClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tapped tab switches the pager unless the tab click listener takes the click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseTabLayoutTest {

    @Test
    public void clickListenerCanKeepTheTab() {
        // Only create() is run. The views below are built in code and never attached to the
        // activity's content.
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ViewPager pager = new ViewPager(activity);
        // Minimal adapter whose pages are plain views added to and removed from the container.
        // getPageTitle supplies the tab labels.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }
        });
        ZenvelixTabLayout tabs = new ZenvelixTabLayout(activity);
        // Linking the pager is expected to build one tab per adapter page, so getTabAt(2) below
        // exists.
        tabs.setViewPager(pager);
        tabs.setTabClickListener(new ITabClickListener() {
            @Override
            public boolean onTabItemClick(int position, BaseTabLayout.Tab tab) {
                // Returning true means the listener handled the click, so the layout must leave
                // the pager where it is.
                return position == 2;
            }
        });

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        // The tab's click target is the parent of its custom view. Clicking position 2 leaves the
        // pager on its initial page 0.
        assertEquals(0, pager.getCurrentItem());

        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        // Position 1 is not claimed, so the click moves both the pager and the layout's selected
        // tab to 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
