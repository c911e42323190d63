package mivevan.android.tracker;

import mivevan.android.tracker.api.ClickTracker;
import mivevan.android.tracker.api.CustomTracker;
import mivevan.android.tracker.api.ExposureTracker;
import mivevan.android.tracker.api.FptTracker;
import mivevan.android.tracker.api.OtherTracker;
import mivevan.android.tracker.api.PageTracker;
import mivevan.android.tracker.api.TabAsPageTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.tracker.api.UbsTracker;

/**
 * A single instance covers every tracking kind through the extended interfaces.
 */
public interface UserTracker extends ClickTracker, ExposureTracker, CustomTracker, PageTracker, FptTracker, OtherTracker, TabAsPageTracker, UbsTracker {
    /**
     * 获取跟随上下文的追踪功能
     *
     * @return 跟踪性上下文接口
     */
    TrackContext getTrackContext();
}
