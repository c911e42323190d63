/*
 * Declares a navigation-bar tab component with chainable setters for tab count, selected position,
 * a linked ViewPager and the indicator's color and height, plus a Builder creating it from a
 * Context.
 */
package mivevan.android.navbar.components;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import mivevan.android.navbar.base.INavBarComponent;

public interface IZenvelixTabComponent extends INavBarComponent {
    IZenvelixTabComponent setTabCount(int count);

    IZenvelixTabComponent setSelectedTab(int position);

    IZenvelixTabComponent setViewPager(ViewPager viewPager);

    IZenvelixTabComponent setIndicatorColor(int color);

    IZenvelixTabComponent setIndicatorHeight(int height);

    interface Builder {
        IZenvelixTabComponent create(Context context);
    }
}
