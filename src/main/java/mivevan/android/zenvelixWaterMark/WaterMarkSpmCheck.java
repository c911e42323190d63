/*
 * Registers through AutoService as a PageTracker only to learn when a page's SPM is set; every
 * other tracking callback is left empty. Each updatePageSpmCnt call is forwarded to
 * WaterMarkImpl.onPageShow together with the activity that the SPM belongs to.
 */
package mivevan.android.zenvelixWaterMark;

import android.os.Bundle;

import com.google.auto.service.AutoService;

import mivevan.android.tracker.api.PageTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

@AutoService(PageTracker.class)
public class WaterMarkSpmCheck implements PageTracker {

    /** This check only listens; the page name is the app tracker's. */
    @Override
    public String getCurrentPageName() {
        // Delegates to the app's user tracker, so this listener reports the same current page name
        // instead of keeping its own.
        return UniApi.getUserTracker().getCurrentPageName();
    }

    @Override
    public void pageSkip(Object o) {

    }

    @Override
    public void setTrackContext(TrackContext trackContext) {

    }

    @Override
    public void trackPageEnter(Object pageInstance, String pageSpm, Bundle pageBundle) {
    }

    @Override
    public void trackPageLeave(Object pageInstance) {
    }

    @Override
    public void updateNextPageProperties(Map<String, String> pageProperties) {

    }

    @Override
    public void updatePageName(Object pageInstance, String pageName) {

    }

    @Override
    public void updatePageProperties(Object pageInstance, Map<String, String> pageProperties) {

    }

    @Override
    public void updatePageSpmCnt(Object activityInstance, String spmCnt) {
        // Passes the activity and spmCnt on unchanged, leaving any filtering to WaterMarkImpl.
        WaterMarkImpl.getInstance().onPageShow(activityInstance, spmCnt);
    }
}
