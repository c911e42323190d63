package com.taobao.trip.home;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.fliggycontainer.OnTabChangeListener;

import mivevan.android.uniapi.UniApi;

/**
 * Notifies the shown fragment after the pager changes page.
 */
public class ContainerManager$3 extends ViewPager2.OnPageChangeCallback{
    private static transient ISurgeon $surgeonFlag;

    final ContainerManager manager;

    ContainerManager$3(ContainerManager containerManager) {
        this.manager = containerManager;

    }

    @Override
    public void onPageSelected(int position) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            super.onPageSelected(position);
            // The fragment is looked up by the bar's current index, not by position.
            // getCurrentFragment may create the fragment if it does not exist yet.
            Fragment currentFragment = this.manager.getCurrentFragment();
            if (currentFragment instanceof OnTabChangeListener) {
                try {
                    ((OnTabChangeListener) currentFragment).onTabSelected();
                } catch (Exception e) {
                    UniApi.getLogger().e("ContainerManager", e);
                }
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(position)});
    }
}
