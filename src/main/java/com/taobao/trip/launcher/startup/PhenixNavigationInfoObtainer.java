/*
 * Navigation source for Phenix's image flow monitor: both a() and getCurrentUrl() return the
 * tracking page name, not a URL. The constructor argument is ignored.
 */
package com.taobao.trip.launcher.startup;

import com.taobao.phenix.compat.stat.NavigationInfoObtainer;
import com.taobao.trip.common.api.UserTrackUtils;

public class PhenixNavigationInfoObtainer implements NavigationInfoObtainer {
    @Override
    public String a() {
        return UserTrackUtils.getPageNameForTrack();
    }

    @Override
    public String getCurrentUrl() {
        return UserTrackUtils.getPageNameForTrack();
    }

    PhenixNavigationInfoObtainer(InitPhenixWork work) {
    }
}
