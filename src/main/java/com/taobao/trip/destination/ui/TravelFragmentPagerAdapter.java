/*
 * Supplies pages to a ViewPager from its own copy of a list of ITravelGuideFragment, casting each
 * to Fragment. setFragments swaps the contents and calls the overridden notifyDataSetChanged. That
 * override raises pendingRefreshCount so that getItemPosition reports every old page as removed
 * during that pass.
 */
package com.taobao.trip.destination.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TravelFragmentPagerAdapter extends FragmentStatePagerAdapter {

    List<ITravelGuideFragment> fragments = new ArrayList<>();

    /**
     * Above zero only while notifyDataSetChanged runs.
     */
    private int pendingRefreshCount = 0;

    public TravelFragmentPagerAdapter(FragmentManager fm, List<ITravelGuideFragment> list) {
        super(fm);
        fragments.clear();
        fragments.addAll(list);
    }

    public void setFragments(List<ITravelGuideFragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        if (fragments != null) {
            // Each element must be a Fragment subclass, or this cast throws ClassCastException.
            return (androidx.fragment.app.Fragment) fragments.get(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // During notifyDataSetChanged, every call returns POSITION_NONE so every instantiated page
        // is rebuilt, however many there are. Calls outside it use the default.
        if (pendingRefreshCount > 0) {
            --pendingRefreshCount;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = Integer.MAX_VALUE;
        super.notifyDataSetChanged();
        // Reset so that later position queries use the default.
        pendingRefreshCount = 0;
    }
}
