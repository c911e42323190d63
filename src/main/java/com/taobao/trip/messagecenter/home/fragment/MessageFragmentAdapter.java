/*
 * Hands the message center home's pages to a ViewPager from a list of IMessageFragment objects.
 * Each entry is cast to Fragment when the pager asks for it, and only the page on screen is
 * resumed.
 */
package com.taobao.trip.messagecenter.home.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the message center home, in the order the host adds them.
 */
public class MessageFragmentAdapter extends FragmentPagerAdapter {
    private final List<IMessageFragment> fragments;

    public MessageFragmentAdapter(FragmentManager fm, List<IMessageFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list becomes an empty one, so getCount returns 0 and the pager shows no pages.
        this.fragments = fragments == null ? new ArrayList<IMessageFragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Every IMessageFragment in the list must also be a Fragment, or this cast throws
        // ClassCastException.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
