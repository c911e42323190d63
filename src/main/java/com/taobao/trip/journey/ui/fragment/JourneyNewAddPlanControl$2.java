package com.taobao.trip.journey.ui.fragment;

import android.view.View;

import mivevan.android.uniapi.UniApi;

/*
 * Hides the popup when the backdrop is tapped.
 */
public class JourneyNewAddPlanControl$2 implements View.OnClickListener {
    final JourneyNewAddPlanControl owner;

    JourneyNewAddPlanControl$2(JourneyNewAddPlanControl control) {
        owner = control;
    }

    @Override
    public void onClick(View v) {
        // The click is reported only while showing; hide is called anyway and ignores the call
        // when already hidden.
        if (owner.isShowing) {
            UniApi.g().uploadClickProps(v, "journey_add_hide", null, "181.11937065.1.journey_add_hide");
        }
        owner.hide();
    }
}
