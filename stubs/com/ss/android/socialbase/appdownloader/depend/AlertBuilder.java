// Stand-in for com.ss.android.socialbase.appdownloader.depend.AlertBuilder of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.appdownloader.depend;

public interface AlertBuilder {
    default com.ss.android.socialbase.appdownloader.depend.AlertBuilder setCancelable(boolean p0) { return null; }
    default com.ss.android.socialbase.appdownloader.depend.AlertBuilder setNegativeButton(int p0, android.content.DialogInterface.OnClickListener p1) { return null; }
    default com.ss.android.socialbase.appdownloader.depend.AlertBuilder setPositiveButton(int p0, android.content.DialogInterface.OnClickListener p1) { return null; }
    default com.ss.android.socialbase.appdownloader.depend.AlertBuilder setOnCancelListener(android.content.DialogInterface.OnCancelListener p0) { return null; }
    default com.ss.android.socialbase.appdownloader.depend.AlertBuilder setTitle(java.lang.String p0) { return null; }
    default com.ss.android.socialbase.appdownloader.depend.AlertBuilder setMessage(int p0) { return null; }
    default com.ss.android.socialbase.appdownloader.depend.AlertDialogHandle show() { return null; }
}
