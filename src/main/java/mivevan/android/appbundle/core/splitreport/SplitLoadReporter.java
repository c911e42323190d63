/*
 * Receives the result of loading splits in one process: the splits that loaded, any load errors,
 * and the cost.
 */
package mivevan.android.appbundle.core.splitreport;

import java.util.List;

/**
 * Hears the outcome of split loads.
 */
public interface SplitLoadReporter {

    void onLoadOk(String processName, List<SplitBriefInfo> loadOKSplits, long cost);

    void onLoadFailed(String processName, List<SplitBriefInfo> loadOKSplits, List<SplitLoadError> loadErrors, long cost);
}
