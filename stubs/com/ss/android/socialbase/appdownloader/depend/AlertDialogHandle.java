// Stand-in for com.ss.android.socialbase.appdownloader.depend.AlertDialogHandle of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.appdownloader.depend;

public interface AlertDialogHandle {
    default void show() {}
    default boolean isShowing() { return false; }
}
