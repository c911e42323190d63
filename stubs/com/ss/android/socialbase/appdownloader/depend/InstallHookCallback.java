// Stand-in for com.ss.android.socialbase.appdownloader.depend.InstallHookCallback of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.appdownloader.depend;

public interface InstallHookCallback {
    default void proceed() {}
}
