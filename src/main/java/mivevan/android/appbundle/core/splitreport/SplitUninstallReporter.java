package mivevan.android.appbundle.core.splitreport;

import java.util.List;

/**
 * Hears the outcome of split uninstalls.
 */
public interface SplitUninstallReporter {

    void onSplitUninstallOk(List<String> uninstalledSplits, long cost);
}
