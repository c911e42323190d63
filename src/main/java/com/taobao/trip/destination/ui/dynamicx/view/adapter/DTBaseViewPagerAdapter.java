/*
 * Base pager adapter that uses each page's View itself as the page key: instantiateItem asks the
 * subclass for a view through createView, adds it to the container and returns it,
 * isViewFromObject compares by identity, and destroyItem removes that view again.
 */
package com.taobao.trip.destination.ui.dynamicx.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public abstract class DTBaseViewPagerAdapter extends PagerAdapter {
    public abstract View createView(int position);

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = createView(position);
        container.addView(view);

        return view;
    }

}
