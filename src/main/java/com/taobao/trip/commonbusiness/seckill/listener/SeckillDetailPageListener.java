/*
 * Keeps a row of page-indicator dots in step with a ViewPager. When a page is selected, its dot
 * gets the focused background, and every other dot gets the unfocused background plus an alpha
 * change. Scroll callbacks are ignored.
 */
package com.taobao.trip.commonbusiness.seckill.listener;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zenvelix.fast.R;
import com.nineoldandroids.view.ViewHelper;

public class SeckillDetailPageListener implements ViewPager.OnPageChangeListener {

    private ImageView[] imageViews;

    public SeckillDetailPageListener(ImageView[] imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Null or empty dot arrays are skipped. Otherwise position must be below the array length,
        // or indexing throws.
        if (imageViews == null || imageViews.length == 0) return;
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[position].setBackgroundResource(R.drawable.seckill_point_focused);
            if (position != i) {
                imageViews[i].setBackgroundResource(R.drawable.seckill_point_unfocused);
                ViewHelper.setAlpha(imageViews[i], 62.0F);
            }
        }
    }
}
