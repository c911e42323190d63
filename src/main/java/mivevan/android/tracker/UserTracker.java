package mivevan.android.tracker;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import mivevan.android.tracker.api.ClickTracker;
import mivevan.android.tracker.api.CustomTracker;
import mivevan.android.tracker.api.ExposureTracker;
import mivevan.android.tracker.api.FptTracker;
import mivevan.android.tracker.api.OtherTracker;
import mivevan.android.tracker.api.PageTracker;
import mivevan.android.tracker.api.TabAsPageTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.tracker.api.UbsTracker;

import java.util.HashMap;
import java.util.Map;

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

    /** The page object of the page in front. */
    Object getCurrentPageObject();

    /**
     * update页面属性
     *
     * @param object     页面实例
     * @param properties 属性
     */
    void updatePageProperties2(Object object, Map<String, String> properties);

    /** Uploads a click with the spm built from the current page's spm a.b and the given c and d. */
    void uploadClickPropsWithSpmCD(View view, String controlName, Map<String, String> properties, String spmC, String spmD);

    /** Adds a page tracker to those the service loader found, unless one of its class is there. */
    void setPageTracker(PageTracker pageTracker);

    // Other names callers use for the same calls.

    default TrackContext b() {
        return getTrackContext();
    }

    /** The current page's spm state. */
    default TrackContext getSpmInfo() {
        return getTrackContext();
    }

    default TrackContext getCurrentPage() {
        return getTrackContext();
    }

    default TrackContext getCurrentTrackContext() {
        return getTrackContext();
    }

    default TrackContext getPageInfo() {
        return getTrackContext();
    }

    default TrackContext getTrackInfo() {
        return getTrackContext();
    }

    /** Hands key=value to the next page opened as fpt; false when either is not a valid track value. */
    default boolean setKeyInNextPageIntent(String key, String value) {
        if (!UserTrackUtils.isValidTrackParam(key, value)) {
            return false;
        }
        getTrackInfo().setGlobalFpt(key, value);
        return true;
    }

    default UserTracker getPageTracker() {
        return this;
    }

    default Bundle getCurrentPageParams() {
        TrackContext context = getTrackContext();
        return context == null ? null : context.getPageArguments();
    }

    default void c(String pageName, String eventId, String action, Map<String, String> properties) {
        trackExposure(pageName, eventId, action, properties);
    }

    default void trackClick(String pageName, String spm, String controlName, Map<String, String> properties) {
        uploadClickProps(null, controlName, properties, spm);
    }

    default void trackCustomEvent(String page, String event, Map<String, String> properties) {
        trackCommitEvent(page, event, properties);
    }

    /** The argument goes with the properties under "args". */
    default void trackCustomEvent(String page, String event, String args, Map<String, String> properties) {
        trackEvent(page, event, args, properties);
    }

    /** The argument goes with the properties under "args". */
    default void trackEvent(String page, String event, String args, Map<String, String> properties) {
        Map<String, String> props = new HashMap<>();
        if (properties != null) {
            props.putAll(properties);
        }
        if (args != null) {
            props.put("args", args);
        }
        trackCommitEvent(page, event, props);
    }

    default void trace(String spancode, String message, OtherTracker.FItraceLevel level) {
        traceLog(spancode, message, level);
    }

    default void trackFragmentChange(Fragment current, Fragment next) {
        onTabSelected(current, next);
    }

    /** A new fragment page created over the previous one is tracked as a switch to it. */
    default void trackFragmentCreate(Fragment previous, Fragment created) {
        onTabSelected(previous, created);
    }

    default void updateUbsCnt(Object context) {
        trackUbs(context);
    }
}
