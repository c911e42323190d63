/*
 * Turns pager page changes into leave and enter events for tab fragments, with subclasses
 * supplying getPageFragment. The constructor enters the current tab and registers a listener that
 * remembers the selected position. On each selection it calls TabAsPageTrackHooker.hook for the
 * old and new fragments, then leaves the old one and enters the new one. onPaused and onResume
 * pass the host's pause and resume to a given fragment.
 */
package com.taobao.trip.common.app.tabaspage;

import androidx.viewpager.widget.ViewPager;

import com.taobao.trip.common.app.TripBaseFragment;

public abstract class ViewPagerTabAsPageWrapper implements ITabAsPageWrapper {

    public ViewPagerTabAsPageWrapper(ViewPager pager) {
        if (pager == null) {
            // A null pager gets no initial enter event and no listener.
            return;
        }
        final TripBaseFragment cur = getPageFragment(pager.getCurrentItem());
        if (cur != null) {
            cur.onTabFragmentPageEnter();
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int selectedPosition;

            {
                // Starting from the current item means the first selection finds the correct
                // previous fragment.
                this.selectedPosition = pager.getCurrentItem();
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                final TripBaseFragment preFragment = getPageFragment(selectedPosition);
                final TripBaseFragment curFragment = getPageFragment(position);
                // If either fragment is missing, no events fire, but the position is still updated
                // below.
                if (preFragment != null && curFragment != null) {
                    // hook runs first, so the new fragment's ut-map is in its arguments before
                    // onTabFragmentPageEnter runs.
                    TabAsPageTrackHooker.hook(preFragment, curFragment);
                    preFragment.onTabFragmentPageLeave();
                    curFragment.onTabFragmentPageEnter();
                }
                selectedPosition = position;
            }
        });
    }

    /** The fragment shown at the pager's position, or null. */
    protected abstract TripBaseFragment getPageFragment(int position);

    @Override
    public void onPaused(TripBaseFragment fragment) {
        if (fragment != null) {
            fragment.onTabFragmentPageLeave();
        }
    }

    @Override
    public void onResume(TripBaseFragment fragment) {
        if (fragment != null) {
            fragment.onTabFragmentPageEnter();
        }
    }

}
