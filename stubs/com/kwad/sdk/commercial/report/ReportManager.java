// Stand-in for com.kwad.sdk.commercial.report.ReportManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.report;

public class ReportManager {
    public static void onLogSettingChanged() { }
}
