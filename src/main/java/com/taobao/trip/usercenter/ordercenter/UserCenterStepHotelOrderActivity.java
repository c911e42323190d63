/*
 * Hosts one step-hotel order fragment in a single-page BaseFragmentActivity.
 */
package com.taobao.trip.usercenter.ordercenter;

import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.page.BaseFragmentActivity;

public class UserCenterStepHotelOrderActivity extends BaseFragmentActivity {

    // Hot-patch hook: when a patch is registered, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected Fragment createItemFragment(int position) {
        // position is ignored, since the activity reports only one item.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Fragment) surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(position)});
        }
        // Passes no arguments, so the fragment starts without a URL from here.
        return instantiate(UserCenterStepHotelOrderFragment.class, null);
    }

    @Override
    protected int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Integer) surgeon.surgeon$dispatch("2", new Object[]{this})).intValue();
        }
        // A fixed count of one keeps the activity to a single page.
        return 1;
    }
}
