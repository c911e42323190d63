/*
 * Both callbacks have default bodies that log through SplitLog, so an implementation can override
 * just one; success logs at info level, failure at warn level with the error code.
 */
package mivevan.android.appbundle.core.splitreport;

import mivevan.android.appbundle.core.common.SplitLog;

import java.util.List;

/**
 * Hears the outcome of split downloads; by default it logs them.
 */
public interface DownloadReporter {

    default void onDownloadOk(List<String> splitNames, long cost) {
        SplitLog.info("DownloadReporter", "download " + splitNames + " ok in " + cost + " ms");
    }

    default void onDownloadFailed(List<String> splitNames, int errorCode, long cost) {
        SplitLog.warn("DownloadReporter", "download " + splitNames + " failed, code " + errorCode + " after " + cost + " ms");
    }
}
