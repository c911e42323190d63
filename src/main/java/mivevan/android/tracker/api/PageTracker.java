package mivevan.android.tracker.api;

import android.os.Bundle;

import java.util.Map;

/**
 * Page view tracking: enter and leave of a page object, its name, spm and properties.
 */
public interface PageTracker extends Tracker {

    default String getCurrentPageName() {
        return null;
    }

    void trackPageEnter(Object pageObject, String pageName, Bundle pageArguments);

    void trackPageLeave(Object pageObject);

    void pageSkip(Object pageObject);

    void updatePageSpmCnt(Object pageObject, String spmCnt);

    void updatePageName(Object pageObject, String pageName);

    void updatePageProperties(Object pageObject, Map<String, String> pageProperties);

    void updateNextPageProperties(Map<String, String> pageProperties);
}
