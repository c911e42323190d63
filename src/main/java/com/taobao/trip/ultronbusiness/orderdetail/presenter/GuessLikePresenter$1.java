package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

/**
 * Page-change listener whose three callbacks each ask the hotpatch hook first, under ids 1
 * (scrolled), 2 (selected) and 3 (state).
 */
public class GuessLikePresenter$1 implements ViewPager.OnPageChangeListener
{
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // The static hook is read once so the support check and the dispatch use the same instance
        // even if the runtime swaps it in between.
        ISurgeon surgeon = $surgeonFlag;
        // With no patch for id "3", a scroll-state change does nothing.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, state});
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        ISurgeon surgeon = $surgeonFlag;
        // Unpatched, scroll progress is ignored; a patch receives this, position, fraction and
        // pixel offset in that order.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            UniApi.getLog().w("####", "onPageSelected " + position);
            throw null;
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, position});
    }
}
