// Stand-in for com.kwad.sdk.utils.TouchUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class TouchUtils {
    public static class ViewInfo {
    }
}
