// Stand-in for com.ss.android.socialbase.appdownloader.notification.NotificationPermission of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.appdownloader.notification;

public class NotificationPermission {
    public static boolean isEnabled() { return false; }
}
