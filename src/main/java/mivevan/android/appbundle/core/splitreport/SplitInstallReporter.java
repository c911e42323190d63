/*
 * Callbacks for single and batch installs; each failure call also carries the splits that did
 * install, and every call carries the cost.
 */
package mivevan.android.appbundle.core.splitreport;

import java.util.List;

/**
 * Hears the outcome of split installs.
 */
public interface SplitInstallReporter {

    void onInstallOk(List<SplitBriefInfo> installOKSplits, long cost);

    void onInstallFailed(List<SplitBriefInfo> installOKSplits, SplitInstallError installError, long cost);

    void onBatchInstallOk(List<SplitBriefInfo> installOKSplits, long cost);

    void onBatchInstallFailed(List<SplitBriefInfo> installOKSplits, List<SplitInstallError> installErrors, long cost);
}
