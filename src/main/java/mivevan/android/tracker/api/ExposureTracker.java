/*
 * Declares exposure tracking, either by page and event id or by view, with extra properties, and a
 * call to refresh exposure data.
 */
package mivevan.android.tracker.api;

import android.view.View;

import java.util.Map;

public interface ExposureTracker extends Tracker {
    void trackExposure(String pageName, String eventId, String action, Map<String, String> properties);

    void trackExposureProps(String pageName, String eventId, Map<String, String> properties);

    void trackExposure(String pageName, View view, Map<String, String> properties);

    void refreshExposureData();
}
