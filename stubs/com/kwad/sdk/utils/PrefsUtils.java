// Stand-in for com.kwad.sdk.utils.PrefsUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class PrefsUtils {
    public static android.content.SharedPreferences getSharedPreferences(java.lang.String p0) { return null; }
}
