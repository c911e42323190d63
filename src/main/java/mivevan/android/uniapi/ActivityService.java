package mivevan.android.uniapi;

import android.app.Activity;

/**
 * What the platform does with a page after a job that page started has ended.
 */
public class ActivityService {

    static final ActivityService INSTANCE = new ActivityService();

    /**
     * The content the page shows was edited again and published under a new version, so the page
     * showing the old one is closed.
     */
    public void handleEditResult(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
