package mivevan.android.dynamicfeature.reporter;

import android.content.Context;

import mivevan.android.appbundle.core.splitreport.DefaultSplitUninstallReporter;

/**
 * Reports split uninstalls through the default uninstall reporter.
 */
public class ZenvelixSplitUninstallReporter extends DefaultSplitUninstallReporter {

    public ZenvelixSplitUninstallReporter(Context context) {
        super(context);
    }
}
