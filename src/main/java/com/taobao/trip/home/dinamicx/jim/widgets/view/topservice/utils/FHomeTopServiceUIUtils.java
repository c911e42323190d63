package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Sizing of the travel card pager.
 */
public class FHomeTopServiceUIUtils {

    /**
     * Gives the pager the height of its current page; a non-positive height is ignored.
     */
    public static void updateViewPagerHeight(ViewPager2 viewPager, int height) {
        if (viewPager == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else if (params.height == height) {
            return;
        }
        params.height = height;
        viewPager.setLayoutParams(params);
    }
}
