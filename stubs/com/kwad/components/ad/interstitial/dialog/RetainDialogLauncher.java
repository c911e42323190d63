// Stand-in for com.kwad.components.ad.interstitial.dialog.RetainDialogLauncher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.dialog;

public class RetainDialogLauncher {
    public static void show(java.lang.Object p0) { }
}
