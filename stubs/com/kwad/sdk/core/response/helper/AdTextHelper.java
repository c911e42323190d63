// Stand-in for com.kwad.sdk.core.response.helper.AdTextHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

public class AdTextHelper {
    public static java.lang.String getCallButtonText(java.lang.Object p0) { return null; }
}
