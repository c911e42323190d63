/*
 * Receives the result of a split info update: the new version on success, both versions with an
 * error code on failure, or the splits that failed.
 */
package mivevan.android.appbundle.core.splitreport;

import java.util.List;

/**
 * Hears the outcome of split info updates.
 */
public interface SplitUpdateReporter {

    void onUpdateOk(String newSplitInfoVersion);

    void onUpdateFailed(String oldSplitInfoVersion, String newSplitInfoVersion, int errorCode);

    void onUpdateSplitsFailed(String appVersion, String uniqueDeviceId, List<String> failedSplitNames);
}
