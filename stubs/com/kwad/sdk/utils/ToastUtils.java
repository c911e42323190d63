// Stand-in for com.kwad.sdk.utils.ToastUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ToastUtils {
    public static void showToast(android.content.Context p0, java.lang.String p1) { }
}
