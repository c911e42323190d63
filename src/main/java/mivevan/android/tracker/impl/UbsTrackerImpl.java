/*
 * Adds a generated "ubs-cnt" value to the ut-map of the page resolved by RouterUtils and sends
 * that whole map to the UT tracker as page properties. trackUbs returns without tracking when no
 * page is resolved, the page has no ut-map, or no spm prefix is available. The prefix comes from
 * the spm-cnt of the context supplied through setTrackContext.
 */
package mivevan.android.tracker.impl;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;

import mivevan.android.common.utils.SignWorker;
import mivevan.android.router.ZenvelixPage;
import mivevan.android.router.RouterUtils;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.tracker.api.UbsTracker;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class UbsTrackerImpl implements UbsTracker {
    private TrackContext trackContext;

    /**
     * Joins the spm prefix of the context's spm-cnt, a ".", and the first 16 characters of
     * SignWorker.sign over getUtdid() concatenated with the current milliseconds, so repeated
     * calls get different suffixes. It returns null when the prefix is empty.
     */
    private String buildUbsCnt() {
        String spm = UserTrackUtils.getSpmPrefix(trackContext.getSpmCnt());
        if (!TextUtils.isEmpty(spm)) {
            spm += "." + SignWorker.sign(UniApi.getEnv().getUtdid() + System.currentTimeMillis()).substring(0, 16);
        } else {
            spm = null;
        }

        return spm;
    }

    @Override
    public void trackUbs(Object page) {
        try {
            ZenvelixPage zenvelixPage = RouterUtils.getCurrentPage(page);
            if (zenvelixPage == null) {
                return;
            }
            Map<String, String> map = UserTrackUtils.getUtMap(zenvelixPage.getPageParams());
            if (map == null) {
                return;
            }

            String ubsUrl = buildUbsCnt();
            if (TextUtils.isEmpty(ubsUrl)) {
                return;
            }
            // trackTabEvent later moves this ubs-cnt into ubs-url when the tab changes.
            map.put("ubs-cnt", ubsUrl);
            UniApi.getLogger().d("Tracker.UbsTracker", "updateUbsCnt: " + ubsUrl);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, map);
        } catch (Exception exception) {
            UniApi.getLogger().e("Tracker.UbsTracker", exception);
        }
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        this.trackContext = trackContext;
    }
}
