// Stand-in for com.kwad.sdk.view.util.DisplayUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.view.util;

public class DisplayUtils {
}
