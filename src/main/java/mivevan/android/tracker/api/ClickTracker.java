/*
 * Declares click tracking: custom click events with args, plus uploading page-level and view-level
 * properties paired with an spm.
 */
package mivevan.android.tracker.api;

import android.view.View;

import java.util.Map;

public interface ClickTracker extends Tracker {
    void trackClickWithArgs(String eventId, String controlName, String args, Map<String, String> properties);

    void uploadPageProps(String page, String spm, Map<String, String> properties);

    void uploadClickProps(View view, String controlName, Map<String, String> properties, String spm);
}
