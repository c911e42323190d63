package com.taobao.trip.journey.ui.fragment;

import android.view.View;

import mivevan.android.uniapi.UniApi;

/*
 * Hides the popup when the cancel button is tapped.
 */
public class JourneyNewAddPlanControl$3 implements View.OnClickListener {
    final JourneyNewAddPlanControl owner;

    JourneyNewAddPlanControl$3(JourneyNewAddPlanControl control) {
        owner = control;
    }

    @Override
    public void onClick(View v) {
        // The click is reported only while showing; hide is called anyway and ignores the call
        // when already hidden.
        if (owner.isShowing) {
            UniApi.g().uploadClickProps(v, "journey_add_cancel", null, "181.11937065.1.journey_add_cancel");
        }
        owner.hide();
    }
}
