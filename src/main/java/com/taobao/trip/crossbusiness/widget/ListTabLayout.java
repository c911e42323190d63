/*
 * Tab strip that binds to a ViewPager only when its adapter has more than one page and hides
 * itself otherwise. After binding it sets tab mode 0, then fixMode switches to mode 1 when the
 * widest tab's width times the tab count fits within the screen width.
 */
package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mivevan.android.navbar.tab.widget.tablayout.BaseTabLayout;
import mivevan.android.navbar.tab.widget.tablayout.ZenvelixTabLayout;
import com.taobao.trip.commonui.util.UIUtils;

public class ListTabLayout extends ZenvelixTabLayout {
	public ListTabLayout(Context context) {
		super(context);
	}

	public ListTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * With a null pager or a pager without an adapter, nothing changes, including visibility.
	 */
	public void setTabViewPager(@Nullable ViewPager viewPager) {
		if (viewPager != null) {
			PagerAdapter pagerAdapter = viewPager.getAdapter();
			if (pagerAdapter != null) {
				if(pagerAdapter.getCount() > 1) {
					setVisibility(VISIBLE);
					setViewPager(viewPager);
					setTabMode(0);
					fixMode();
				}else {
					// With zero or one page the strip is hidden and never bound.
					setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * Example: 3 tabs with the widest at 100 px on a 360 px screen gives 300 ≤ 360, so mode 1; a
	 * widest tab of 130 px gives 390 > 360 and mode 0 stays.
	 */
	public void fixMode() {
		int count = getTabCount();
		if (count <= 1) {
			return;
		}
		// Remeasures so the width checks below read measured sizes.
		measure(getMeasuredWidth(), getMeasuredHeight());
		float screenWidth = UIUtils.getScreenWidth(getContext());
		// If the whole strip is already wider than the screen, mode 0 is kept.
		if (getMeasuredWidth() > screenWidth) {
			return;
		}
		//calculate max width
		int maxTabWidth = 0;
		for (int i = 0; i < count; i++) {
			BaseTabLayout.Tab tab = getTabAt(i);
			// Tabs without a custom view do not count toward the widest width.
			if (tab != null && tab.getCustomView() != null) {
				int w = tab.getCustomView().getMeasuredWidth();
				if (w > maxTabWidth) {
					maxTabWidth = w;
				}
			}
		}
		if (screenWidth >= maxTabWidth * count) { //fixed number
			setTabMode(1);
		}
	}
}
