// Stand-in for com.kwad.sdk.utils.StorageUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class StorageUtils {
    public static boolean isStorageMounted(android.content.Context p0) { return false; }
}
