// Stand-in for com.kwad.sdk.installtips.InstallDialogHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.installtips;

public class InstallDialogHelper {
    public static boolean dismissDialog() { return false; }
    public static boolean isDialogShowing() { return false; }
    public static boolean show(android.app.Activity p0, com.kwad.sdk.core.response.model.AdTemplate p1, java.lang.Object p2, android.content.DialogInterface.OnClickListener p3) { return false; }
}
