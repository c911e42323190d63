package com.taobao.trip.common.app;

import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

/**
 * Page switch helpers for fragment transactions.
 */
public class PageSwitchBean {

    /** enter, exit, popEnter and popExit animation resources of a page transition style. */
    public static int[] convertAnimations(TripBaseFragment.Anim anim) {
        if (anim == null) {
            return null;
        }
        return UniApi.getNavigator().getAnimResources(Anim.valueOf(anim.name()));
    }
}
