/*
 * Declares tracking calls that sit outside clicks and exposures. These cover page performance,
 * order and pay results, commit, error and spm-bearing events, session properties, trigger names
 * at three levels, spm lookup, and trace logging at a severity from the nested level enum.
 */
package mivevan.android.tracker.api;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Properties;

public interface OtherTracker extends Tracker {
    void trackPagePerformance(String page, long time);

    void trackCreateOrderResult(String result, boolean success);

    void trackPayResult(String result, boolean success);

    void trackCommitEvent(String page, String arg, Map<String, String> properties);

    void updateSessionProperties(Properties property);


    /**
     * update页面前spm信息
     */
    void updatePageLinkSpm(Object object);

    /**
     * 页面跳转事件
     */
    void trackEventSinceNav(Object object, String eventName);

    /**
     * The event id, args and page must be non-null, while properties may be null.
     */
    void trackEventWithSpm(@NonNull String eventId, @NonNull String args, @NonNull String page, @Nullable Map<String,String> properties);

    void trackError(String errorString, String errorType, Map<String, String> attributes, Throwable t);

    void trackEventWithProps(String eventId, JSONObject params);

    /**
     * Trigger names come as three getter and setter pairs, for the main, sub and third trigger.
     */
    String getTriggerName();

    void setTriggerName(String triggerName);

    String getSubTriggerName();

    void setSubTriggerName(String subTriggerName);

    String getThirdTriggerName();

    void setThirdTriggerName(String thirdTriggerName);

    /**
     * Severity for traceLog, ordered from EVENT to FATAL.
     */
    enum FItraceLevel {
        /**
         * 事件
         */
        EVENT(0),
        /**
         * 警告
         */
        WARNING(1),
        /**
         * 错误
         */
        ERROR(2),
        /**
         * 严重错误
         */
        FATAL(3);

        private int level;

        FItraceLevel(int i) {
            this.level = i;
        }

        /**
         * Returns the integer given in the constant's declaration, 0 for EVENT up to 3 for FATAL,
         * so larger values mean more severe.
         */
        public int getValue() {
            return level;
        }
    }

    /**
     * @param viewKey   view属性key
     * @param fusionKey fusion key
     * @return 上报需要使用的spm
     */
    String getSpmWithSpmCD(String viewKey, String fusionKey);


    void reportTrace();

    void bindSpmForDataBoard(View page, String spm);

    void traceLog(String spancode, String message, FItraceLevel level);
}
