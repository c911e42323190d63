/*
 * Implements DownloadReporter without overriding anything; the class adds only the static
 * $surgeonFlag field.
 */
package mivevan.android.dynamicfeature.reporter;

import com.alibaba.surgeon.bridge.ISurgeon;

import mivevan.android.appbundle.core.splitreport.DownloadReporter;

public class ZenvelixDownloadReporter implements DownloadReporter {
    private static transient ISurgeon $surgeonFlag;
}
