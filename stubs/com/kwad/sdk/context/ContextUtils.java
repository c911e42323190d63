// Stand-in for com.kwad.sdk.context.ContextUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.context;

public class ContextUtils {
    public static android.app.Activity getActivity(android.content.Context p0) { return null; }
}
