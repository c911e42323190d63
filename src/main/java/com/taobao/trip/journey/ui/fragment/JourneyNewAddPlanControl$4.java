package com.taobao.trip.journey.ui.fragment;

import android.view.View;

/*
 * Consumes taps on the content so they don't reach the backdrop.
 */
public class JourneyNewAddPlanControl$4 implements View.OnClickListener {

    JourneyNewAddPlanControl$4(JourneyNewAddPlanControl control) {
    }

    /**
     * Left empty on purpose: having a listener makes the content consume taps, so the backdrop
     * listener's hide never fires.
     */
    @Override
    public void onClick(View v) {

    }
}
