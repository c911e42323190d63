/*
 * Gives navigation info to the image flow monitor. Both a() and getCurrentUrl() return the user
 * tracker's current page name, so the reported URL is the page name.
 */
package mivevan.android.phenix;

import com.taobao.phenix.compat.stat.NavigationInfoObtainer;

import mivevan.android.uniapi.UniApi;

public class PhenixNavigationInfoObtainer implements NavigationInfoObtainer {

    PhenixNavigationInfoObtainer(InitPhenixTask task) {
    }

    @Override
    public String a() {
        return UniApi.getUserTracker().getCurrentPageName();
    }

    @Override
    public String getCurrentUrl() {
        return UniApi.getUserTracker().getCurrentPageName();
    }
}
